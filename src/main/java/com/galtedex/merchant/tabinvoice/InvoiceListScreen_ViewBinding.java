/*
 * Finds the screen's list and error views by id, checking their types, and stores them in its
 * fields; unbind clears them again.
 */
package com.galtedex.merchant.tabinvoice;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

public class InvoiceListScreen_ViewBinding implements Unbinder {
    private InvoiceListScreen target;

    /**
     * Searches the window's decor view, so setContentView must already have run.
     */
    public InvoiceListScreen_ViewBinding(InvoiceListScreen target) {
        this(target, target.getWindow().getDecorView());
    }

    public InvoiceListScreen_ViewBinding(InvoiceListScreen target, View source) {
        this.target = target;

        target.invoiceListView = Utils.findRequiredViewAsType(source, R.id.invoiceListView, "field 'invoiceListView'", ListView.class);
        target.errorImageView = Utils.findRequiredViewAsType(source, R.id.errorImageView, "field 'errorImageView'", TextView.class);
    }

    @Override
    public void unbind() {
        InvoiceListScreen target = this.target;
        // Unbinding twice throws, since the first call nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.invoiceListView = null;
        target.errorImageView = null;
    }
}
