/*
 * Binds seven EventDetailsScreen view fields to their views by resource id with
 * Utils.findRequiredViewAsType, which throws an IllegalStateException naming the field if an id is
 * missing or has the wrong type. unbind releases the target and nulls the same seven fields.
 */
package com.galtedex.merchant.tabevent;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

public class EventDetailsScreen_ViewBinding implements Unbinder {
  private EventDetailsScreen target;

  /**
   * The lookups search the window's decor view, so this must run after setContentView.
   */
  public EventDetailsScreen_ViewBinding(EventDetailsScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventDetailsScreen_ViewBinding(EventDetailsScreen target, View source) {
    this.target = target;

    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", RelativeLayout.class);
    target.detailsLayout = Utils.findRequiredViewAsType(source, R.id.detailsLayout, "field 'detailsLayout'", RelativeLayout.class);
    target.eventBookingListView = Utils.findRequiredViewAsType(source, R.id.eventBookingListView, "field 'eventBookingListView'", ListView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.errorImageView, "field 'errorImageView'", TextView.class);
    target.scannedTextView = Utils.findRequiredViewAsType(source, R.id.scannedTextView, "field 'scannedTextView'", TextView.class);
    target.notScannedTextView = Utils.findRequiredViewAsType(source, R.id.notScannedTextView, "field 'notScannedTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    EventDetailsScreen target = this.target;
    // The target is null only after an earlier unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this runs, any use of these fields by the activity, such as the search watcher, throws
    // NullPointerException.
    target.searchLayout = null;
    target.detailsLayout = null;
    target.eventBookingListView = null;
    target.searchEditText = null;
    target.errorImageView = null;
    target.scannedTextView = null;
    target.notScannedTextView = null;
  }
}
