/*
 * Looks up the pop coins success screen's views by id under one root view and writes each into the
 * screen's own fields. unbind later clears the same fields. The binding has to be built after the
 * screen's layout is set, and unbind can run once only.
 */
package com.galtedex.merchant.tabhome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

public class PopCoinsSuccessScreen_ViewBinding implements Unbinder {
    private PopCoinsSuccessScreen target;

    /**
     * Uses the activity window's decor view as the root, so each id is searched across the whole
     * window. The window's content must already be in place, or the lookups fail.
     */
    public PopCoinsSuccessScreen_ViewBinding(PopCoinsSuccessScreen target) {
        this(target, target.getWindow().getDecorView());
    }

    public PopCoinsSuccessScreen_ViewBinding(PopCoinsSuccessScreen target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class. The
        // quoted text names the field in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.backIconImageView = Utils.findRequiredViewAsType(source, R.id.backIconImageView, "field 'backIconImageView'", ImageView.class);
        target.actionBarTitleTextview = Utils.findRequiredViewAsType(source, R.id.actionBarTitleTextview, "field 'actionBarTitleTextview'", TextView.class);
        target.totalPopCoinsTextView = Utils.findRequiredViewAsType(source, R.id.totalPopCoinsTextView, "field 'totalPopCoinsTextView'", TextView.class);
        target.datetextView = Utils.findRequiredViewAsType(source, R.id.datetextView, "field 'datetextView'", TextView.class);
        target.receiverNameTextView = Utils.findRequiredViewAsType(source, R.id.receiverNameTextView, "field 'receiverNameTextView'", TextView.class);
        target.receiverNumberTextView = Utils.findRequiredViewAsType(source, R.id.receiverNumberTextView, "field 'receiverNumberTextView'", TextView.class);
        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
        target.popPayIdTextView = Utils.findRequiredViewAsType(source, R.id.popPayIdTextView, "field 'popPayIdTextView'", TextView.class);
        target.paymentMessage = Utils.findRequiredViewAsType(source, R.id.paymentMessage, "field 'paymentMessage'", TextView.class);
        target.toTextView = Utils.findRequiredViewAsType(source, R.id.toTextView, "field 'toTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading and then clearing target before anything else means a second unbind call fails
        // with the exception below instead of running again.
        PopCoinsSuccessScreen target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the screen's references to its views once the binding is
        // released.
        target.toolbar = null;
        target.backIconImageView = null;
        target.actionBarTitleTextview = null;
        target.totalPopCoinsTextView = null;
        target.datetextView = null;
        target.receiverNameTextView = null;
        target.receiverNumberTextView = null;
        target.descriptionText = null;
        target.descriptionTextView = null;
        target.popPayIdTextView = null;
        target.paymentMessage = null;
        target.toTextView = null;
    }
}
