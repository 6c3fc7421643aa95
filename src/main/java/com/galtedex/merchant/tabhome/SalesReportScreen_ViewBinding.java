/*
 * Binds the view fields of a SalesReportScreen to widgets found by resource id, and later clears
 * them. The constructor looks up each of the eight required views under a root view and assigns
 * them straight into the screen's fields. unbind nulls those same fields and can succeed only once
 * per instance.
 */
package com.galtedex.merchant.tabhome;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

public class SalesReportScreen_ViewBinding implements Unbinder {
  private SalesReportScreen target;

  /**
   * Uses the activity window's decor view as the search root, so setContentView must have run
   * before this binding is created.
   */
  public SalesReportScreen_ViewBinding(SalesReportScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public SalesReportScreen_ViewBinding(SalesReportScreen target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent under source or the view is not of the
    // requested class, so the layout and these fields must stay in step.
    target.tabRadioGroup = Utils.findRequiredViewAsType(source, R.id.tabRadioGroup, "field 'tabRadioGroup'", RadioGroup.class);
    target.transactionButton = Utils.findRequiredViewAsType(source, R.id.transactionButton, "field 'transactionButton'", RadioButton.class);
    target.popCoinsButton = Utils.findRequiredViewAsType(source, R.id.popCoinsButton, "field 'popCoinsButton'", RadioButton.class);
    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.errorImageView, "field 'errorImageView'", TextView.class);
    target.salesReportListView = Utils.findRequiredViewAsType(source, R.id.salesReportListView, "field 'salesReportListView'", ListView.class);
    target.backIconImageView = Utils.findRequiredViewAsType(source, R.id.backIconImageView, "field 'backIconImageView'", ImageView.class);
    target.invoiceButton = Utils.findRequiredViewAsType(source, R.id.invoiceButton, "field 'invoiceButton'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SalesReportScreen target = this.target;
    // A second unbind finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRadioGroup = null;
    target.transactionButton = null;
    target.popCoinsButton = null;
    target.errorImageView = null;
    target.salesReportListView = null;
    target.backIconImageView = null;
    target.invoiceButton = null;
    target.dateTextView = null;
  }
}
