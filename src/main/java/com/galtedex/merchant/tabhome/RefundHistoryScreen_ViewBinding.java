/*
 * Looks up the refund list and error views of a RefundHistoryScreen and stores them in its fields,
 * then clears those fields again on unbind.
 */
package com.galtedex.merchant.tabhome;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

public class RefundHistoryScreen_ViewBinding implements Unbinder {
  private RefundHistoryScreen target;

  public RefundHistoryScreen_ViewBinding(RefundHistoryScreen target) {
    // Searches from the window's decor view, so the screen's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RefundHistoryScreen_ViewBinding(RefundHistoryScreen target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type.
    target.refundReportListView = Utils.findRequiredViewAsType(source, R.id.refundReportListView, "field 'refundReportListView'", ListView.class);
    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.errorImageView, "field 'errorImageView'", TextView.class);
  }

  @Override
  public void unbind() {
    RefundHistoryScreen target = this.target;
    // A second unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refundReportListView = null;
    target.errorImageView = null;
  }
}
