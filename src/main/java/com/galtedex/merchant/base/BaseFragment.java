/*
 * Gives fragments shared UI helpers: toasts, the network check, response strings and the
 * no-internet alert are handed to the host activity, cast to BaseActivity. The alert dialogs and
 * the single progress dialog are built here on the fragment's activity. The progress dialog is
 * created on first use and then reused through a field, so showProgressDialog and
 * hideProgressDialog work as a pair. A static helper sizes a ListView to the full height of all
 * its rows.
 */
package com.galtedex.merchant.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.galtedex.merchant.R;

public class BaseFragment extends Fragment{

    Dialog progressDialog,progressDialog1;

    // The helpers that BaseActivity also has are its own: every fragment's host is one.
    private BaseActivity host() {
        // Because of this cast, every delegating helper below needs the fragment to be attached to
        // a BaseActivity host; while detached, getActivity() returns null and the call made on it
        // throws.
        return (BaseActivity) getActivity();
    }

    // toast
    public void toast(String msg) {
        host().toast(msg);
    }

    // network check
    public boolean isConnectingToInternet() {
        return host().isConnectingToInternet();
    }

    public boolean validEmail(String email) {
        // The whole string must match Android's built-in email pattern, not just part of it; a
        // null email throws instead of returning false.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public String getResponseString(String input) {
        return host().getResponseString(input);
    }


    public void noInternetAlertDialog() {
        host().noInternetAlertDialog();
    }

    public void showAlertDialog(String msg) {
        // The given text becomes the dialog title, not its message; the only button just cancels
        // the dialog, so nothing is reported back to the caller.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(msg);
        builder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(getString(R.string.location_disabled)); // for location settings
        alertDialog.setMessage(getString(R.string.location_service_disabled));

        alertDialog.setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location-source settings screen and then cancels the dialog;
                // there is no negative button, so the user can otherwise only leave it with back.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Function to show settings alert dialog for update in playstore
     */
    public void ConnectPlaystore() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(getString(R.string.update_gplay)); // for update the app
        alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Cancels first, then opens the store listing named in the market: URI with
                // ACTION_VIEW; the negative button only cancels.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.google.android.gms"));
                startActivity(intent);
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        alertDialog.show();
    }

    public static void setTotalHeightofListView( ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();

        int totalHeight = 0;

        // Each row is built fresh with no recycled view and measured with no size limit in either
        // direction, so it reports its natural height, not one fitted to the list's width.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);

            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),

                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
            Log.w("HEIGHT" + i, String.valueOf(totalHeight));
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Dividers sit only between rows, hence count - 1: three rows of 100 px with a 2 px
        // divider give 300 + 2 × 2 = 304, while an empty adapter gives 0 + 2 × max(0, -1) = 0.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1));

        // Fixing the height and requesting layout makes the list take its full content height at
        // once instead of scrolling inside itself.
        listView.setLayoutParams(params);

        listView.requestLayout();
    }

    /**
     * function to show a progress dialog
     */
    public void showProgressDialog() {
        try {
            // The dialog is built once and kept in the field, so later calls reuse it; it stays
            // tied to the activity the fragment had when the dialog was first created.
            if (progressDialog == null) {
                progressDialog = new Dialog(getActivity());
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.custom_progressbar);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            if (progressDialog != null) {
                // Showing only when not already visible keeps repeated calls from stacking, and
                // setCancelable(false) means back cannot dismiss it, so hideProgressDialog is the
                // way to close it.
                if (!progressDialog.isShowing()) {
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * function to hide the progress dialog
     */
    public void hideProgressDialog() {
        try {
            // Pairs with showProgressDialog; the dialog is dismissed only while it is showing, and
            // any exception is printed instead of reaching the caller.
            if (progressDialog.isShowing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
