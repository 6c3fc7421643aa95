/*
 * Looks up the receive payment screen's eight input, button, list and label views by id and stores
 * each in the screen's fields, then clears them again in unbind. The default root is the
 * activity's decor view, so the layout must be set before this is built, and unbind can run once
 * only.
 */
package com.galtedex.merchant.tabhome;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

public class ReceivePaymentScreen_ViewBinding implements Unbinder {
    private ReceivePaymentScreen target;

    public ReceivePaymentScreen_ViewBinding(ReceivePaymentScreen target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReceivePaymentScreen_ViewBinding(ReceivePaymentScreen target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent or the view is not of
        // the given class. Because every view is required, the layout must contain all eight.
        target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", EditText.class);
        target.offerText = Utils.findRequiredViewAsType(source, R.id.offerText, "field 'offerText'", TextView.class);
        target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.descriptionEditText, "field 'descriptionEditText'", EditText.class);
        target.voucherCodeEditText = Utils.findRequiredViewAsType(source, R.id.voucherCodeEditText, "field 'voucherCodeEditText'", EditText.class);
        target.generateQrButton = Utils.findRequiredViewAsType(source, R.id.generateQrButton, "field 'generateQrButton'", Button.class);
        target.voucherCheckButton = Utils.findRequiredViewAsType(source, R.id.voucherCheckButton, "field 'voucherCheckButton'", CheckBox.class);
        target.multiScanCheckBox = Utils.findRequiredViewAsType(source, R.id.multiScanCheckBox, "field 'multiScanCheckBox'", CheckBox.class);
        target.offerListView = Utils.findRequiredViewAsType(source, R.id.offerListView, "field 'offerListView'", ListView.class);
    }

    @Override
    public void unbind() {
        // Clearing target before the fields makes a repeated unbind throw instead of nulling the
        // fields a second time.
        ReceivePaymentScreen target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.amountTextView = null;
        target.offerText = null;
        target.descriptionEditText = null;
        target.voucherCodeEditText = null;
        target.generateQrButton = null;
        target.voucherCheckButton = null;
        target.multiScanCheckBox = null;
        target.offerListView = null;
    }
}
