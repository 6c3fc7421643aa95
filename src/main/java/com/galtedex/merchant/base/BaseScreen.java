/*
 * Hosts the merchant's main screen: a toolbar with the shop's profile and a bottom bar whose tabs
 * swap HomeScreen, CustomerListScreen or EventListScreen into one frame. The current tab's name is
 * stored in LoginSession and checked before each switch, so tapping the tab already shown does
 * nothing, and back from any other tab returns to Home. Another bar item opens QrcodeScreen after
 * a runtime camera-permission check. Logging out and both ServerListener callbacks clear the
 * session and restart at LoginScreen. A private Volley request can show a full-screen payment
 * dialog, and lifecycle methods keep Utility.update_check in step with whether the screen is
 * resumed.
 */
package com.galtedex.merchant.base;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galtedex.merchant.R;
import com.galtedex.merchant.account.LoginScreen;
import com.galtedex.merchant.account.ProfileScreen;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.common.MyApplication;
import com.galtedex.merchant.service.Constants;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;
import com.galtedex.merchant.tabevent.EventListScreen;
import com.galtedex.merchant.tabhome.CustomerListScreen;
import com.galtedex.merchant.tabhome.HomeScreen;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseScreen extends BaseActivity implements View.OnClickListener,ServerListener {

    @BindView(R.id.customersLineTextView)
    TextView customersLineTextView;

    @BindView(R.id.homeLineTextView)
    TextView homeLineTextView;

    @BindView(R.id.moreLineTextView)
    TextView moreLineTextView;

    @BindView(R.id.paymentsLineTextView)
    TextView paymentsLineTextView;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.homeTextView)
    TextView homeTextView;

    @BindView(R.id.customersTextView)
    TextView customersTextView;

    @BindView(R.id.moreTextView)
    TextView moreTextView;

    @BindView(R.id.paymentsTextView)
    TextView paymentsTextView;

    @BindView(R.id.logoutTextView)
    TextView logoutTextView;

    /**
     * Kept in static fields so code elsewhere can reach the toolbar and its views; each onCreate
     * overwrites them with the views of the newest BaseScreen.
     */
    public static Toolbar toolbar;
    public static ImageView profileImageView;
    public static TextView nameTextView,numberTextView;
    public static RelativeLayout eventsLayout,customerLayout,scanLayout;

    private String tag_paymentnotification_req = "PaymentNotificationReq";
    private ServerRequestwithHeader serverRequestwithHeader;
    Fragment fragment;
    private LoginSession loginSession;
    Dialog updatedialog;
    /**
     * Never assigned, so it keeps the int default of 0; the same field serves as the
     * camera-permission request code and as the value matched in onRequestPermissionsResult, so
     * the two stay in step.
     */
    int SHORT_REQUEST_PHONE_CAMERA;

    IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
    BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_screen);
        hideActionBar();

        // These views are looked up by hand because they are static fields, which ButterKnife does
        // not bind; the @BindView fields are filled only by the bind call below, so they must not
        // be used before it.
        toolbar = findViewById(R.id.toolbar);
        profileImageView = toolbar.findViewById(R.id.profileImageView);
        nameTextView = toolbar.findViewById(R.id.nameTextView);
        numberTextView = toolbar.findViewById(R.id.numberTextView);
        eventsLayout = findViewById(R.id.eventsLayout);
        customerLayout = findViewById(R.id.customerLayout);
        scanLayout = findViewById(R.id.scanLayout);

        ButterKnife.bind(this);
        // The session and the request helper are both singletons fetched with this activity as
        // context.
        loginSession = LoginSession.getInstance(BaseScreen.this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(BaseScreen.this);

        homeTextView.setOnClickListener(this);
        paymentsTextView.setOnClickListener(this);
        customersTextView.setOnClickListener(this);
        moreTextView.setOnClickListener(this);
        logoutTextView.setOnClickListener(this);

        // The shop name and address come from the stored session; the address goes into
        // numberTextView.
        nameTextView.setText(loginSession.getShopName());
        numberTextView.setText(loginSession.getAddress());


        // Starts on the Home tab and records HOME in the session, so a screen name left from an
        // earlier run cannot make the Home tab ignore its first tap.
        if (fragment == null) {
            fragment = new HomeScreen();
            fragmentChange(fragment);
            loginSession.saveScreenName("HOME");

            homeTextView.setTextColor(getResources().getColor(R.color.white));
            homeLineTextView.setVisibility(View.VISIBLE);
        }


        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile with the extra QR=show; the name and number views below
                // forward their taps here with performClick, so all three behave the same.
                Intent intent = new Intent(BaseScreen.this,ProfileScreen.class);
                intent.putExtra("QR","show");
                startActivity(intent);
            }

        });

        nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileImageView.performClick();
            }
        });
        numberTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileImageView.performClick();
            }
        });

    }

    public void fragmentChange(Fragment f) {
        // Replaces whatever fragment is in the frame without adding to the back stack, so back
        // presses reach onBackPressed rather than popping fragments; commit() runs later and
        // throws if called after the activity state is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,f).commit();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.homeTextView:

                // A tab reloads only when the session's screen name differs from its own, compared
                // ignoring case; the chosen tab gets white text and a visible underline, and the
                // other three get light blue text with the underline gone.
                if (!loginSession.getScreenName().equalsIgnoreCase("HOME")) {
                    fragment = new HomeScreen();
                    fragmentChange(fragment);
                    loginSession.saveScreenName("HOME");

                    homeTextView.setTextColor(getResources().getColor(R.color.white));
                    homeLineTextView.setVisibility(View.VISIBLE);
                    paymentsTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    paymentsLineTextView.setVisibility(View.GONE);

                    customersTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    customersLineTextView.setVisibility(View.GONE);
                    moreTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    moreLineTextView.setVisibility(View.GONE);
                }

                break;

            case R.id.customersTextView:
                if (!loginSession.getScreenName().equalsIgnoreCase("CUSTOMER")) {
                    fragment = new CustomerListScreen();
                    fragmentChange(fragment);
                    loginSession.saveScreenName("CUSTOMER");

                    homeTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    homeLineTextView.setVisibility(View.GONE);
                    paymentsTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    paymentsLineTextView.setVisibility(View.GONE);
                    customersTextView.setTextColor(getResources().getColor(R.color.white));
                    customersLineTextView.setVisibility(View.VISIBLE);
                    moreTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    moreLineTextView.setVisibility(View.GONE);
                }
                break;

            case R.id.paymentsTextView:
                // The payments tab maps to the screen name EVENT and shows EventListScreen.
                if (!loginSession.getScreenName().equalsIgnoreCase("EVENT")) {
                    fragment = new EventListScreen();
                    fragmentChange(fragment);
                    loginSession.saveScreenName("EVENT");
                    homeTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    homeLineTextView.setVisibility(View.GONE);
                    paymentsTextView.setTextColor(getResources().getColor(R.color.white));
                    paymentsLineTextView.setVisibility(View.VISIBLE);
                    customersTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    customersLineTextView.setVisibility(View.GONE);
                    moreTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    moreLineTextView.setVisibility(View.GONE);
                }
                break;

            case R.id.moreTextView:
                // This item does not swap fragments or change the screen name or highlighting; it
                // opens QrcodeScreen as its own activity. From API 23 the camera permission is
                // checked at runtime and requested if missing, with the screen then opened from
                // onRequestPermissionsResult; older versions grant it at install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) ==  PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent(BaseScreen.this , QrcodeScreen.class));
                    } else {
                        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA },SHORT_REQUEST_PHONE_CAMERA);
                    }
                }else {
                    startActivity(new Intent(BaseScreen.this , QrcodeScreen.class));
                }
                break;

            case R.id.logoutTextView:
                // Clears the session and every notification this app posted, then starts
                // LoginScreen with NEW_TASK | CLEAR_TASK, which drops this activity's task so back
                // cannot return here.
                loginSession.logout();
                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                nMgr.cancelAll();

                Intent intent = new Intent(BaseScreen.this,LoginScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                break;
        }

    }
    @Override
    public void onBackPressed() {
        // Back from any other tab returns to Home with the same restyling as a Home tap;
        // super.onBackPressed is never called, so back only leaves the app through the
        // confirmation below.
        if(!loginSession.getScreenName().equals("HOME")){
            fragment=new HomeScreen();
            fragmentChange(fragment);
            loginSession.saveScreenName("HOME");

            homeTextView.setTextColor(getResources().getColor(R.color.white));
            homeLineTextView.setVisibility(View.VISIBLE);
            paymentsTextView.setTextColor(getResources().getColor(R.color.lightblue));
            paymentsLineTextView.setVisibility(View.GONE);

            customersTextView.setTextColor(getResources().getColor(R.color.lightblue));
            customersLineTextView.setVisibility(View.GONE);
            moreTextView.setTextColor(getResources().getColor(R.color.lightblue));
            moreLineTextView.setVisibility(View.GONE);


        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseScreen.this);
            builder.setTitle(getResources().getString(R.string.AreYouSureWantToExit));
            builder.setPositiveButton(getResources().getString(R.string.Yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Yes closes every activity of this task affinity with finishAffinity,
                            // then System.exit(0) ends the process.
                            finishAffinity();
                            System.exit(0);
                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.No),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            builder.show();
        }
    }

    @Override
    public void onSuccess(Object result, RequestID id) {
        // Both callbacks end the session the same way and ignore the result and the request id, so
        // any request reported to this listener, whether it succeeds or fails, leads to
        // LoginScreen; finish() also closes this activity.
        hideProgressDialog();
        loginSession.logout();
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();

        Intent intent = new Intent(BaseScreen.this,LoginScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailure(String error, RequestID id) {
        hideProgressDialog();
        loginSession.logout();
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();

        Intent intent = new Intent(BaseScreen.this,LoginScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request was interrupted, and that case is treated as
        // a denial.
        if (requestCode == SHORT_REQUEST_PHONE_CAMERA) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(BaseScreen.this , QrcodeScreen.class));
            } else {
                // After a denial, the first permission needing no rationale, meaning the system
                // will no longer prompt for it, is passed to showPermissionDialog and the loop
                // stops; before API 23 the loop does nothing.
                for (String permission : permissions) {
                    boolean showRationale = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        showRationale = shouldShowRequestPermissionRationale( permission );
                        if (! showRationale) {
                            showPermissionDialog(permission);
                            break;
                        }
                    }
                }
            }
        }


    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Utility.update_check is true only from onResume until onStop or onDestroy; onPause
        // leaves it alone, so it stays true while the screen is paused but still visible.
        Utility.update_check=false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Utility.update_check=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Utility.update_check=true;
    }

    private void checkPaymentStatus(String url) {

        // The params map stays empty, and Volley sends getParams only as a body for methods such
        // as POST, so this GET carries just the url appended to Constants.SUCCESS_DETAILS.
        final Map<String, String> params = new HashMap<String, String>();
        StringRequest strReq = new StringRequest(Request.Method.GET, Constants.SUCCESS_DETAILS + url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("RESPONSE FROM SERVER", "" + response);
                Log.e("URL-POST", "");
                // Any non-null body opens the payment dialog; the body itself is only logged, not
                // parsed.
                if (response != null) {
                    openPaymentReceivedDialogue();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                try {
                    NetworkResponse response = error.networkResponse;
                    // A missing response, missing data or status 401 leaves only the printed stack
                    // trace; 403 goes to runOfflineMethod; any other status has its body parsed as
                    // JSON for a toast.
                    if (!(response == null || response.data == null) && response.statusCode != 401) {
                        if (response.statusCode == 403) {
                            runOfflineMethod();
                        } else {
                            String responseBody = new String(response.data);
                            JSONObject jsonObject = new JSONObject(responseBody);
                            // The message comes from a nested error object when there is one, else
                            // from the top level: {"error":{"message":"Declined"}} shows Declined.
                            // A body that is not JSON or has no message lands in the catch and
                            // shows nothing.
                            if (jsonObject.has("error")) {
                                jsonObject = jsonObject.getJSONObject("error");
                                toast(jsonObject.getString("message"));
                            } else {
                                toast(jsonObject.getString("message"));
                            }
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are built from the session each time Volley asks for them.
                return ServerRequestwithHeader.getHeaders(loginSession);
            }
        };
        // The tag string is sent along with the request to the application-wide queue.
        MyApplication.getInstance().addToRequestQueue(strReq, tag_paymentnotification_req);
    }

    private void openPaymentReceivedDialogue() {

        try {
            // Built once and kept in updatedialog, so later calls show the same full-screen white
            // dialog; back cannot dismiss it because it is not cancelable.
            if (updatedialog == null) {
                updatedialog = new android.app.Dialog(BaseScreen.this);
                updatedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                updatedialog.setContentView(R.layout.dialog_for_update);
                updatedialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                updatedialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            }
            if (updatedialog != null) {
                updatedialog.setCancelable(false);
                updatedialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
