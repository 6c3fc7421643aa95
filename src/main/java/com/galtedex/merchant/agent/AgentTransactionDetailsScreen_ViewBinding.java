/*
 * Links the AgentTransactionDetailsScreen's bound view fields to its layout and releases them. The
 * screen's ButterKnife.bind call creates this binding from the decor view. The two-argument
 * constructor fills all sixteen fields, and unbind nulls them and forgets the screen so it cannot
 * run twice.
 */
package com.galtedex.merchant.agent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

public class AgentTransactionDetailsScreen_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards.
   */
  private AgentTransactionDetailsScreen target;

  /**
   * Delegates with the decor view as root, so views are searched across the whole window.
   */
  public AgentTransactionDetailsScreen_ViewBinding(AgentTransactionDetailsScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every field here is required: a missing ID or a view whose class does not match throws
   * IllegalStateException with the quoted field description.
   */
  public AgentTransactionDetailsScreen_ViewBinding(AgentTransactionDetailsScreen target,
      View source) {
    this.target = target;

    // contentLayout must be a LinearLayout; the screen makes it visible once transaction details
    // arrive.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.typeImageView = Utils.findRequiredViewAsType(source, R.id.typeImageView, "field 'typeImageView'", ImageView.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.typeTextView, "field 'typeTextView'", TextView.class);
    target.totalAmountTextView = Utils.findRequiredViewAsType(source, R.id.totalAmountTextView, "field 'totalAmountTextView'", TextView.class);
    target.samountTextView = Utils.findRequiredViewAsType(source, R.id.samountTextView, "field 'samountTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    target.shopNameTextView = Utils.findRequiredViewAsType(source, R.id.shopNameTextView, "field 'shopNameTextView'", TextView.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", TextView.class);
    target.taxAmountTextView = Utils.findRequiredViewAsType(source, R.id.taxAmountTextView, "field 'taxAmountTextView'", TextView.class);
    target.totalPayableTextView = Utils.findRequiredViewAsType(source, R.id.totalPayableTextView, "field 'totalPayableTextView'", TextView.class);
    // descriptionLine is bound as a TextView, so the view with that ID must be one.
    target.descriptionLine = Utils.findRequiredViewAsType(source, R.id.descriptionLine, "field 'descriptionLine'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.transactedDateTextView = Utils.findRequiredViewAsType(source, R.id.transactedDateTextView, "field 'transactedDateTextView'", TextView.class);
    target.orderidTextView = Utils.findRequiredViewAsType(source, R.id.orderidTextView, "field 'orderidTextView'", TextView.class);
    // taxLayout is the one RelativeLayout bound here, and the screen hides it after loading.
    target.taxLayout = Utils.findRequiredViewAsType(source, R.id.taxLayout, "field 'taxLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AgentTransactionDetailsScreen target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the screen's references to its views after they are released.
    target.contentLayout = null;
    target.typeImageView = null;
    target.typeTextView = null;
    target.totalAmountTextView = null;
    target.samountTextView = null;
    target.statusTextView = null;
    target.shopNameTextView = null;
    target.amountTextView = null;
    target.taxAmountTextView = null;
    target.totalPayableTextView = null;
    target.descriptionLine = null;
    target.descriptionText = null;
    target.descriptionTextView = null;
    target.transactedDateTextView = null;
    target.orderidTextView = null;
    target.taxLayout = null;
  }
}
