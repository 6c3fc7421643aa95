/*
 * Connects the detail views of TransactionDetailsScreen to widgets in its layout and releases them
 * on unbind. These include the scroll container, the amount and fee rows, the description, offer,
 * voucher, sub-merchant and tax sections, the refund button and an additional-fee list. The
 * constructor resolves each field by resource id under one root view and stores it directly into
 * the screen. unbind nulls the same set of fields in the same order and refuses a second call.
 */
package com.galtedex.merchant.tabhome;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

/**
 * Holds the screen only between construction and unbind; a null target marks the binding as spent.
 */
public class TransactionDetailsScreen_ViewBinding implements Unbinder {
  private TransactionDetailsScreen target;

  /**
   * Convenience form for an activity: the root is the window's decor view, which holds the content
   * set with setContentView, so this must be created after the layout is inflated or every lookup
   * fails.
   */
  public TransactionDetailsScreen_ViewBinding(TransactionDetailsScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so a caller can bind against a view other than the decor view as long
   * as it contains all forty-two ids.
   */
  public TransactionDetailsScreen_ViewBinding(TransactionDetailsScreen target, View source) {
    this.target = target;

    // Lookups run in declaration order and stop at the first failure: a missing id or a view of
    // another class throws, leaving the fields before it set and the rest untouched.
    target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.contentScrollView, "field 'contentScrollView'", ScrollView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.typeImageView = Utils.findRequiredViewAsType(source, R.id.typeImageView, "field 'typeImageView'", ImageView.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.typeTextView, "field 'typeTextView'", TextView.class);
    target.totalAmountTextView = Utils.findRequiredViewAsType(source, R.id.totalAmountTextView, "field 'totalAmountTextView'", TextView.class);
    // Container layouts are bound alongside the text views they hold, each by its own id; renaming
    // a row in the layout means updating both lookups here and the matching nulls in unbind.
    target.totalPaidLayout = Utils.findRequiredViewAsType(source, R.id.totalPaidLayout, "field 'totalPaidLayout'", LinearLayout.class);
    target.totalPaidAmountTextView = Utils.findRequiredViewAsType(source, R.id.totalPaidAmountTextView, "field 'totalPaidAmountTextView'", TextView.class);
    target.samountTextView = Utils.findRequiredViewAsType(source, R.id.samountTextView, "field 'samountTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    target.shopNameTextView = Utils.findRequiredViewAsType(source, R.id.shopNameTextView, "field 'shopNameTextView'", TextView.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", TextView.class);
    target.taxAmountTextView = Utils.findRequiredViewAsType(source, R.id.taxAmountTextView, "field 'taxAmountTextView'", TextView.class);
    target.totalPayableTextView = Utils.findRequiredViewAsType(source, R.id.totalPayableTextView, "field 'totalPayableTextView'", TextView.class);
    // descriptionLine is requested as a TextView, so the view with that id must be a TextView or a
    // subclass; a plain View there would fail the type check.
    target.descriptionLine = Utils.findRequiredViewAsType(source, R.id.descriptionLine, "field 'descriptionLine'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.transactedDateTextView = Utils.findRequiredViewAsType(source, R.id.transactedDateTextView, "field 'transactedDateTextView'", TextView.class);
    target.orderidTextView = Utils.findRequiredViewAsType(source, R.id.orderidTextView, "field 'orderidTextView'", TextView.class);
    target.tipAmountTextView = Utils.findRequiredViewAsType(source, R.id.tipAmountTextView, "field 'tipAmountTextView'", TextView.class);
    target.offerTextView = Utils.findRequiredViewAsType(source, R.id.offerTextView, "field 'offerTextView'", TextView.class);
    target.offerText = Utils.findRequiredViewAsType(source, R.id.offerText, "field 'offerText'", TextView.class);
    target.redeemAmountTextView = Utils.findRequiredViewAsType(source, R.id.redeemAmountTextView, "field 'redeemAmountTextView'", TextView.class);
    target.redeemAmountText = Utils.findRequiredViewAsType(source, R.id.redeemAmountText, "field 'redeemAmountText'", TextView.class);
    target.taxLayout = Utils.findRequiredViewAsType(source, R.id.taxLayout, "field 'taxLayout'", LinearLayout.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tipLayout, "field 'tipLayout'", LinearLayout.class);
    target.offerLayout = Utils.findRequiredViewAsType(source, R.id.offerLayout, "field 'offerLayout'", LinearLayout.class);
    target.redeemAmountLayout = Utils.findRequiredViewAsType(source, R.id.redeemAmountLayout, "field 'redeemAmountLayout'", LinearLayout.class);
    // The found view's class is checked against Button, so replacing it in the layout with another
    // widget type, such as an ImageButton, fails here.
    target.refundbutton = Utils.findRequiredViewAsType(source, R.id.refundbutton, "field 'refundbutton'", Button.class);
    target.voucherLayout = Utils.findRequiredViewAsType(source, R.id.voucherLayout, "field 'voucherLayout'", LinearLayout.class);
    target.voucherFeeText = Utils.findRequiredViewAsType(source, R.id.voucherFeeText, "field 'voucherFeeText'", TextView.class);
    target.voucherAmountTextView = Utils.findRequiredViewAsType(source, R.id.voucherAmountTextView, "field 'voucherAmountTextView'", TextView.class);
    // RecyclerView comes from AndroidX, so the layout must use the androidx widget class for this
    // check to pass.
    target.additionalFeeRecyclerView = Utils.findRequiredViewAsType(source, R.id.additionalFeeRecyclerView, "field 'additionalFeeRecyclerView'", RecyclerView.class);
    target.submerchantLine = Utils.findRequiredViewAsType(source, R.id.submerchantLine, "field 'submerchantLine'", TextView.class);
    target.subUserNameTextView = Utils.findRequiredViewAsType(source, R.id.subUserNameTextView, "field 'subUserNameTextView'", TextView.class);
    target.serviceFeeText = Utils.findRequiredViewAsType(source, R.id.serviceFeeText, "field 'serviceFeeText'", TextView.class);
    target.submerchantLayout = Utils.findRequiredViewAsType(source, R.id.submerchantLayout, "field 'submerchantLayout'", LinearLayout.class);
    // Each fee row below binds three views, the row layout, a percentage text and a price text,
    // and all of them must be present in the layout even when the row is not shown.
    target.rPayFeeLayout = Utils.findRequiredViewAsType(source, R.id.rPayFeeLayout, "field 'rPayFeeLayout'", LinearLayout.class);
    target.rPayFeePercentageTextView = Utils.findRequiredViewAsType(source, R.id.rPayFeePercentageTextView, "field 'rPayFeePercentageTextView'", TextView.class);
    target.rPayFeePriceTextView = Utils.findRequiredViewAsType(source, R.id.rPayFeePriceTextView, "field 'rPayFeePriceTextView'", TextView.class);
    target.vatGstFeeLayout = Utils.findRequiredViewAsType(source, R.id.vatGstFeeLayout, "field 'vatGstFeeLayout'", LinearLayout.class);
    target.vatGstFeePercentageTextView = Utils.findRequiredViewAsType(source, R.id.vatGstFeePercentageTextView, "field 'vatGstFeePercentageTextView'", TextView.class);
    target.vatGstFeePriceTextView = Utils.findRequiredViewAsType(source, R.id.vatGstFeePriceTextView, "field 'vatGstFeePriceTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the nulling below still reaches the
    // screen after this.target is null.
    TransactionDetailsScreen target = this.target;
    // Calling unbind twice throws IllegalStateException instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added above without a matching
    // line here keeps its view after unbind.
    target.contentScrollView = null;
    target.contentLayout = null;
    target.typeImageView = null;
    target.typeTextView = null;
    target.totalAmountTextView = null;
    target.totalPaidLayout = null;
    target.totalPaidAmountTextView = null;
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
    target.tipAmountTextView = null;
    target.offerTextView = null;
    target.offerText = null;
    target.redeemAmountTextView = null;
    target.redeemAmountText = null;
    target.taxLayout = null;
    target.tipLayout = null;
    target.offerLayout = null;
    target.redeemAmountLayout = null;
    target.refundbutton = null;
    target.voucherLayout = null;
    target.voucherFeeText = null;
    target.voucherAmountTextView = null;
    target.additionalFeeRecyclerView = null;
    target.submerchantLine = null;
    target.subUserNameTextView = null;
    target.serviceFeeText = null;
    target.submerchantLayout = null;
    target.rPayFeeLayout = null;
    target.rPayFeePercentageTextView = null;
    target.rPayFeePriceTextView = null;
    target.vatGstFeeLayout = null;
    target.vatGstFeePercentageTextView = null;
    target.vatGstFeePriceTextView = null;
  }
}
