/*
 * Binds each @BindView field of RefundDetailsScreen to its view and clears those fields again. The
 * one-argument constructor looks views up in the activity window's decor view, while the
 * two-argument one searches any given root. Each lookup goes through Utils.findRequiredViewAsType
 * with the view id, a field description used in error messages, and the expected class. unbind
 * nulls the same fields and the stored target, and can run only once per binding.
 */
package com.galtedex.merchant.tabhome;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

/**
 * ButterKnife.bind(activity) finds this class by the activity's class name plus "_ViewBinding" and
 * returns this object as the Unbinder.
 */
public class RefundDetailsScreen_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards; a null value marks the binding as cleared.
     */
    private RefundDetailsScreen target;

    public RefundDetailsScreen_ViewBinding(RefundDetailsScreen target) {
        // Delegates with the decor view, so setContentView must already have run or the lookups
        // find no views and throw.
        this(target, target.getWindow().getDecorView());
    }

    public RefundDetailsScreen_ViewBinding(RefundDetailsScreen target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes findRequiredViewAsType throw with the
        // description in its message, e.g. "field 'contentLayout'", so every id listed here must
        // exist in the layout.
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
        target.refundamountTextView = Utils.findRequiredViewAsType(source, R.id.refundamountTextView, "field 'refundamountTextView'", TextView.class);
        target.refundTypeTextView = Utils.findRequiredViewAsType(source, R.id.refundTypeTextView, "field 'refundTypeTextView'", TextView.class);
        target.taxLayout = Utils.findRequiredViewAsType(source, R.id.taxLayout, "field 'taxLayout'", RelativeLayout.class);
        target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tipLayout, "field 'tipLayout'", RelativeLayout.class);
        target.offerLayout = Utils.findRequiredViewAsType(source, R.id.offerLayout, "field 'offerLayout'", RelativeLayout.class);
        target.redeemAmountLayout = Utils.findRequiredViewAsType(source, R.id.redeemAmountLayout, "field 'redeemAmountLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RefundDetailsScreen target = this.target;
        // A second unbind finds target null and throws IllegalStateException, so each binding can
        // be unbound once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views; the local copy is then used to null the activity's fields.
        this.target = null;

        // Every field set in the constructor is nulled here, so after unbind the activity holds no
        // views and reading any of these fields returns null.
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
        target.tipAmountTextView = null;
        target.offerTextView = null;
        target.offerText = null;
        target.redeemAmountTextView = null;
        target.redeemAmountText = null;
        target.refundamountTextView = null;
        target.refundTypeTextView = null;
        target.taxLayout = null;
        target.tipLayout = null;
        target.offerLayout = null;
        target.redeemAmountLayout = null;
    }
}
