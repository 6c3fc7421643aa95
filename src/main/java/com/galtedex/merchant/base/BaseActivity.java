/*
 * Gives every screen the shared helpers it would otherwise repeat: action-bar control, centred
 * toasts, a connectivity check, translation of known server messages into string resources, one
 * reusable progress dialog, the no-internet and permission dialogs, a jump to OfflineActivity, and
 * UTC-to-local time formatting. onCreate fetches the LoginSession instance into loginSession, so a
 * subclass must call super.onCreate before reading it. Screens call showProgressDialog before a
 * request and hideProgressDialog in both listener callbacks. The one dialog they share is kept per
 * activity in progressDialog.
 */
package com.galtedex.merchant.base;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.galtedex.merchant.R;
import com.galtedex.merchant.common.LoginSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base class for this app's activities: the action-bar helpers, the helpers that BaseFragment hands
 * on to its host, the progress dialog, and the session that the screens read.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created lazily by showProgressDialog and kept for the life of this activity; it is null
     * until the first show.
     */
    Dialog progressDialog;
    /**
     * Protected so subclasses can read it; it is null until onCreate has run.
     */
    protected LoginSession loginSession;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginSession = LoginSession.getInstance(this);
    }

    /**
     * The action-bar helpers do nothing when the theme gives no support action bar.
     */
    public void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Only shows the arrow; onOptionsItemSelected below is what makes it close the screen.
     */
    public void showBackArrow() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    // The back arrow closes the screen
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the action bar reports for its up arrow.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Any other item is left to the superclass, and through it to the subclass's own handling.
        return super.onOptionsItemSelected(item);
    }

    // toast
    public void toast(String msg) {
        // The toast is centred on screen rather than at the default bottom position.
        Toast toast=Toast.makeText(this,msg,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    // network check
    public boolean isConnectingToInternet() {

        // Returns true as soon as any network reports CONNECTED. It returns false if the service
        // or the network list is null. It says nothing about whether the internet can actually be
        // reached.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();

            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // One CONNECTED entry is enough; for example, mobile data alone counts even
                    // when Wi-Fi is off.
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Turns a known English server message, compared ignoring case, into its string resource so
     * that it shows in the app's language; only the first matching branch applies, and any other
     * text is returned unchanged. For example, "LOGIN SUCCESS" matches the first branch and
     * returns the Loginsuccess resource. The input must not be null, since equalsIgnoreCase is
     * called on it.
     */
    public String getResponseString(String input) {
        if (input.equalsIgnoreCase("Login success")) {
            input = getResources().getString(R.string.Loginsuccess);
        } else if (input.equalsIgnoreCase("You are not authorized to access this Page")) {
            input = getResources().getString(R.string.YouarenotauthorizedtoaccessthisPage);
        } else if (input.equalsIgnoreCase("Unauthorized access")) {
            input = getResources().getString(R.string.Unauthorizedaccess);
        } else if (input.equalsIgnoreCase("Please try again later!")) {
            input = getResources().getString(R.string.Pleasetryagainlater);
        } else if (input.equalsIgnoreCase("User details available")) {
            input = getResources().getString(R.string.Userdetailsavailable);
        } else if (input.equalsIgnoreCase("Request failed")) {
            input = getResources().getString(R.string.Requestfailed);
        } else if (input.equalsIgnoreCase("Request sent successfully, Admin will soon accept your request")) {
            input = getResources().getString(R.string.RequestsentsuccessfullyAdminwillsoonacceptyourrequest);
        }else if (input.equalsIgnoreCase("withdrawn transactions does not exist")) {
            input = getResources().getString(R.string.withdrawntransactionsdoesnotexist);
        }else if (input.equalsIgnoreCase("Agent withdraw scanned Details")) {
            input = getResources().getString(R.string.AgentwithdrawscannedDetails);
        }else if (input.equalsIgnoreCase("Invalid ticket to verify")) {
            input = getResources().getString(R.string.Invalidtickettoverify);
        } else if (input.equalsIgnoreCase("Ticket verified successfully")) {
            input = getResources().getString(R.string.Ticketverifiedsuccessfully);
        }else if (input.equalsIgnoreCase("Your event is completed")) {
            input = getResources().getString(R.string.Youreventiscompleted);
        }else if (input.equalsIgnoreCase("No history(s) found!")) {
            input = getResources().getString(R.string.Nohistoryfound);
        }else if (input.equalsIgnoreCase("Event booking list are")) {
            input = getResources().getString(R.string.Eventbookinglistare);
        }else if (input.equalsIgnoreCase("Offer list are")) {
            input = getResources().getString(R.string.Offerlistare);
        }else if (input.equalsIgnoreCase("No more merchant available")) {
            input = getResources().getString(R.string.Nomoremerchantavailable);
        } else if (input.equalsIgnoreCase("Qr data is")) {
            input = getResources().getString(R.string.Qrdatais);
        }else if (input.equalsIgnoreCase("Voucher Failed")) {
            input = getResources().getString(R.string.VoucherFailed);
        }else if (input.equalsIgnoreCase("Voucher has expired")) {
            input = getResources().getString(R.string.Voucherhasexpired);
        }else if (input.equalsIgnoreCase("Voucher is invalid or already applied")) {
            input = getResources().getString(R.string.Voucherisinvalidoralreadyapplied);
        } else if (input.equalsIgnoreCase("Offer has expired")) {
            input = getResources().getString(R.string.Offerhasexpired);
        } else if (input.equalsIgnoreCase("Offer Failed")) {
            input = getResources().getString(R.string.OfferFailed);
        } else if (input.equalsIgnoreCase("Voucher code is invalid")) {
            input = getResources().getString(R.string.Vouchercodeisinvalid);
        }else if (input.equalsIgnoreCase("No transactions found!")) {
            input = getResources().getString(R.string.Notransactionsfound);
        }else if (input.equalsIgnoreCase("Invalid passcode/mobile no/amount")) {
            input = getResources().getString(R.string.Invalidpasscodemobilenoamount);
        }else if (input.equalsIgnoreCase("Receiver does not exist")) {
            input = getResources().getString(R.string.Receiverdoesnotexist);
        }else if (input.equalsIgnoreCase("Invalid pass code")) {
            input = getResources().getString(R.string.Invalidpasscode);
        }else if (input.equalsIgnoreCase("Please enter the valid phone number")) {
            input = getResources().getString(R.string.Pleaseenterthevalidphonenumber);
        }else if (input.equalsIgnoreCase("Transaction list are")) {
            input = getResources().getString(R.string.Transactionlistare);
        }else if (input.equalsIgnoreCase("Money transaction list are")) {
            input = getResources().getString(R.string.Moneytransactionlistare);
        }else if (input.equalsIgnoreCase("Reports list are")) {
            input = getResources().getString(R.string.Reportslistare);
        } 
        // A message that differs in any character other than case, such as extra punctuation,
        // falls through and is shown as the server sent it.
        return input;
    }

    public void noInternetAlertDialog() {
        // This is a title-only dialog whose single OK button just closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.no_internet_connection));
        builder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel only closes the dialog: nothing is retried, and the calling
                        // screen stays as it was.
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * function to show a progress dialog
     */
    public void showProgressDialog() {
        try {
            // The dialog is built once and reused by every later call, so the layout and window
            // setup run only the first time.
            if (progressDialog == null) {
                progressDialog = new Dialog(this);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.custom_progressbar);
                // A transparent window background leaves only the custom_progressbar layout
                // visible.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            if (progressDialog != null) {
                // The isShowing check stops repeated calls from showing the dialog again. Because
                // it is not cancelable, Back and outside taps cannot close it, and only
                // hideProgressDialog does.
                if (!progressDialog.isShowing()) {
                    // setCancelable is applied on each show, so it holds even after other code has
                    // changed the dialog.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            }
        } catch (Exception e) {
            // Failures, such as showing after the activity has gone, are only printed and never
            // reach the caller.
            e.printStackTrace();
        }
    }

    /**
     * function to hide the progress dialog
     */
    public void hideProgressDialog() {
        // Dismisses the shared dialog when it is showing; any exception is printed and kept from
        // the caller, so both listener callbacks can call this without checks, and a dialog that
        // is already hidden is left alone.
        try {
            if (progressDialog.isShowing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // After a permanent denial only the app's settings page can grant the permission
    public void showPermissionDialog(String permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // For CAMERA the title is the camera string resource; for any other permission the raw
        // permission name becomes the title.
        builder.setTitle(permission.equals(Manifest.permission.CAMERA) ? getString(R.string.camera_permission_needed) : permission);
        builder.setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Opens this app's page in the system settings, addressed by a package: URI built
                // from the package name.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
            }
        });
        // Cancel has no listener, so it only closes the dialog.
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }

    // As ServerRequest does on a 403
    public void runOfflineMethod() {
        Intent offlineIntent = new Intent(this, OfflineActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to the screen
        // that got the 403.
        offlineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(offlineIntent);
    }

    /**
     * The server's times are UTC, "yyyy-MM-dd HH:mm:ss" or the ISO form ending in "+00:00"; they
     * are shown in the shop's time zone. Any parse failure returns "".
     */
    public String timeZoneConverter(String dateTime, String timeZone) {
        try {
            // A value containing 'T' is read with the ISO pattern, whose "+00:00" is matched as
            // literal text; a value with any other offset fails to parse and returns "".
            SimpleDateFormat inputFormat = new SimpleDateFormat(dateTime.contains("T")
                    ? "yyyy-MM-dd'T'HH:mm:ss'+00:00'" : "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // Neither input pattern carries a zone of its own, so the parser is set to UTC.
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = inputFormat.parse(dateTime);
            // The output has the abbreviated month, a two-digit day, the year and 12-hour time
            // with AM or PM; Locale.ENGLISH keeps the month names and AM/PM in English.
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy h:mm a", Locale.ENGLISH);
            // TimeZone.getTimeZone returns GMT for an id it does not know, so an unknown zone
            // shows UTC time rather than failing.
            outputFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
            return outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            // The empty string is what the screens then show in place of the date.
            return "";
        }
    }
}
