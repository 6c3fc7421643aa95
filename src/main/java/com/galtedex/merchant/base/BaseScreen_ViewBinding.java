/*
 * Fills BaseScreen's tab-bar view fields from a view tree and later clears them. The one-argument
 * constructor searches the activity's decor view, so it finds the views only after the layout has
 * been set; the two-argument constructor takes any root view. unbind drops the held activity and
 * sets to null every field the constructor filled, and the held target doubles as the record that
 * unbind has already run.
 */
package com.galtedex.merchant.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

/**
 * Binds and releases the ten BaseScreen tab-bar views. Each id must exist with the given type, or
 * binding fails.
 */
public class BaseScreen_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can reach the fields; it is null once unbind has run.
   */
  private BaseScreen target;

  public BaseScreen_ViewBinding(BaseScreen target) {
    // The decor view holds the whole window, including what setContentView added.
    this(target, target.getWindow().getDecorView());
  }

  public BaseScreen_ViewBinding(BaseScreen target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message if the id is missing or has
    // another type, so a layout change fails here rather than later as a null field.
    target.customersLineTextView = Utils.findRequiredViewAsType(source, R.id.customersLineTextView, "field 'customersLineTextView'", TextView.class);
    target.homeLineTextView = Utils.findRequiredViewAsType(source, R.id.homeLineTextView, "field 'homeLineTextView'", TextView.class);
    target.moreLineTextView = Utils.findRequiredViewAsType(source, R.id.moreLineTextView, "field 'moreLineTextView'", TextView.class);
    target.paymentsLineTextView = Utils.findRequiredViewAsType(source, R.id.paymentsLineTextView, "field 'paymentsLineTextView'", TextView.class);
    // frameLayout is the one view checked as a FrameLayout; the other nine are checked as
    // TextView.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.homeTextView = Utils.findRequiredViewAsType(source, R.id.homeTextView, "field 'homeTextView'", TextView.class);
    target.customersTextView = Utils.findRequiredViewAsType(source, R.id.customersTextView, "field 'customersTextView'", TextView.class);
    target.moreTextView = Utils.findRequiredViewAsType(source, R.id.moreTextView, "field 'moreTextView'", TextView.class);
    target.paymentsTextView = Utils.findRequiredViewAsType(source, R.id.paymentsTextView, "field 'paymentsTextView'", TextView.class);
    target.logoutTextView = Utils.findRequiredViewAsType(source, R.id.logoutTextView, "field 'logoutTextView'", TextView.class);
  }

  /**
   * Throws if called twice. After the first call, the activity's view fields are null.
   */
  @Override
  public void unbind() {
    BaseScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing the reference lets the activity be garbage-collected even while this binding
    // object is still held.
    this.target = null;

    target.customersLineTextView = null;
    target.homeLineTextView = null;
    target.moreLineTextView = null;
    target.paymentsLineTextView = null;
    target.frameLayout = null;
    target.homeTextView = null;
    target.customersTextView = null;
    target.moreTextView = null;
    target.paymentsTextView = null;
    target.logoutTextView = null;
  }
}
