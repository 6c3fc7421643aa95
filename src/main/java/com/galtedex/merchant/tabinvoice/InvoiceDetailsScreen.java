/*
 * Shows the invoice details layout and nothing else; the screen reads no intent extras, so every
 * invoice opens the same view.
 */
package com.galtedex.merchant.tabinvoice;

import android.os.Bundle;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;

public class InvoiceDetailsScreen extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_details_screen);


    }

}
