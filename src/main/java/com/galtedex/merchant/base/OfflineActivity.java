package com.galtedex.merchant.base;

import android.os.Bundle;

import com.galtedex.merchant.R;

/**
 * Shown when the server answers 403: the account may not use the service now. It only says so.
 */
public class OfflineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_screen);
    }
}
