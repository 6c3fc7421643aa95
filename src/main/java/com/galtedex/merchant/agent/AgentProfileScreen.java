/*
 * Shows the signed-in account's profile and acts on it through authenticated requests made with
 * ServerRequestwithHeader. onCreate binds the views, sets the QR sheet's starting visibility from
 * the "QR" extra, wires the click handlers, then asks for REQ_USER_PROFILE. onSuccess fills the
 * fields and draws the QR bitmap from that answer. The change-password dialog sends
 * REQ_CHANGE_PASSWORD and the logout row sends REQ_LOGOUT, and all three answers come back to the
 * same onSuccess and onFailure, which tell them apart by RequestID. A logout answer, or a logout
 * failure, ends in signOut, which clears the session and returns to LoginScreen.
 */
package com.galtedex.merchant.agent;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.account.LoginScreen;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.common.CircleTransform;
import com.galtedex.merchant.common.RoundedImageView;
import com.galtedex.merchant.model.LoggedUserDetails;
import com.galtedex.merchant.passcode.OldPassCodeVerified;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;
import com.squareup.picasso.Picasso;

import net.glxn.qrgen.android.QRCode;

import java.util.HashMap;

/**
 * The account's profile: its details, a sheet with its own QR code, change passcode, change
 * password and sign out. BaseScreen opens it (as account.ProfileScreen) with "QR" = "show", which
 * opens the sheet at once.
 */
public class AgentProfileScreen extends BaseActivity implements ServerListener {

    /**
     * The fields below are filled by ButterKnife.bind in onCreate and stay null until then; each
     * id must exist in agent_profile_screen with a compatible view type.
     */
    @BindView(R.id.profileImageView)
    RoundedImageView profileImageView;
    @BindView(R.id.firstNameEditText)
    EditText firstNameEditText;
    @BindView(R.id.numberEditText)
    EditText numberEditText;
    @BindView(R.id.emailEditText)
    EditText emailEditText;
    @BindView(R.id.countryEditText)
    EditText countryEditText;
    /**
     * The QR sheet: onCreate shows or hides it from the intent, backIconImageView2 hides it, and
     * its image is set only once the profile answer arrives.
     */
    @BindView(R.id.bottom_sheet)
    RelativeLayout layoutBottomSheet;
    @BindView(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    @BindView(R.id.actionBarLayout)
    RelativeLayout actionBarLayout;
    @BindView(R.id.topLayout)
    RelativeLayout topLayout;
    @BindView(R.id.qrImageView)
    ImageView qrImageView;
    @BindView(R.id.logoutLayout)
    TextView logoutLayout;
    @BindView(R.id.backIconImageView)
    ImageView backIconImageView;
    @BindView(R.id.backIconImageView2)
    ImageView backIconImageView2;
    @BindView(R.id.userNameQRTextView)
    TextView userNameQRTextView;
    @BindView(R.id.changePasscodeLayout)
    RelativeLayout changePasscodeLayout;
    @BindView(R.id.changePasswordLayout)
    RelativeLayout changePasswordLayout;

    /**
     * Shared instance from getInstance; every request on this screen goes through it, and the
     * answers come back to this activity as its ServerListener.
     */
    ServerRequestwithHeader serverRequestwithHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_profile_screen);
        hideActionBar();
        // Must follow setContentView: the binding searches the decor view.
        ButterKnife.bind(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);

        // The sheet is a plain view shown over the details; its QR is drawn once the profile loads
        layoutBottomSheet.setVisibility("show".equals(getIntent().getStringExtra("QR")) ? View.VISIBLE : View.GONE);

        // The first back icon leaves the whole screen, while the second one below only hides the
        // sheet.
        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backIconImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the sheet keeps the activity open on its profile details.
                layoutBottomSheet.setVisibility(View.GONE);
            }
        });
        changePasscodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without extras OldPassCodeVerified verifies the current passcode, then saves a new one
                startActivity(new Intent(AgentProfileScreen.this, OldPassCodeVerified.class));
            }
        });
        changePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePasswordDialog();
            }
        });
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is sent without a connectivity check; when the request fails, onFailure
                // still signs out locally.
                showProgressDialog();
                serverRequestwithHeader.createRequest(AgentProfileScreen.this, new HashMap<String, String>(), RequestID.REQ_LOGOUT, "POST", "");
            }
        });

        // Offline, the fields keep their layout text and the QR sheet, if shown, has no image.
        if (isConnectingToInternet()) {
            showProgressDialog();
            serverRequestwithHeader.createRequest(this, new HashMap<String, String>(), RequestID.REQ_USER_PROFILE, "GET", "");
        } else {
            noInternetAlertDialog();
        }
    }

    /**
     * Builds the change-password dialog from its own layout; the two fields are final so that the
     * button handler below can read them.
     */
    private void changePasswordDialog() {
        View view = getLayoutInflater().inflate(R.layout.change_password_dialog, null);
        final EditText oldPasswordEditText = view.findViewById(R.id.oldPasswordEditText);
        final EditText newPasswordEditText = view.findViewById(R.id.newPasswordEditText);
        // Both buttons get null listeners: Cancel then just closes the dialog, and the positive
        // listener is replaced below.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.change_password))
                .setView(view)
                .setPositiveButton(getString(R.string.change), null)
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
        // Set after show() so that an empty field keeps the dialog open instead of closing it
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = oldPasswordEditText.getText().toString();
                String newPassword = newPasswordEditText.getText().toString();
                // The old password is checked first, so when both are empty only that field shows
                // an error; passwords are not trimmed, so text made of spaces is sent as it is.
                if (oldPassword.isEmpty()) {
                    oldPasswordEditText.setError(getString(R.string.enter_password));
                } else if (newPassword.isEmpty()) {
                    newPasswordEditText.setError(getString(R.string.enter_password));
                } else {
                    // The dialog closes before the request goes out, so a failed change has to be
                    // started again from the row.
                    dialog.dismiss();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("old_password", oldPassword);
                    params.put("new_password", newPassword);
                    showProgressDialog();
                    serverRequestwithHeader.createRequest(AgentProfileScreen.this, params, RequestID.REQ_CHANGE_PASSWORD, "POST", "");
                }
            }
        });
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        // The profile answer is read as LoggedUserDetails, the password answer as a String, and
        // any other id is taken as the logout answer.
        if (requestID == RequestID.REQ_USER_PROFILE) {
            LoggedUserDetails.Data data = ((LoggedUserDetails) result).data;
            firstNameEditText.setText(data.user.name);
            numberEditText.setText(data.user.phone_number);
            emailEditText.setText(data.user.email);
            // With no country object the country field keeps its layout text.
            if (data.user.country != null) {
                countryEditText.setText(data.user.country.country_name);
            }
            // A null or empty image URL leaves the layout's default picture in place.
            if (data.user.profile_image != null && !data.user.profile_image.isEmpty()) {
                // Picasso loads the picture asynchronously, and CircleTransform crops it round
                // before it reaches the view.
                Picasso.get().load(data.user.profile_image).transform(new CircleTransform()).into(profileImageView);
            }
            // The business name is the caption shown on the QR sheet, not the personal name shown
            // above.
            userNameQRTextView.setText(data.user.business_name);
            // data.qr is encoded as a 512 by 512 bitmap, using the two QR colour resources for the
            // dark and the light modules; it is drawn whether or not the sheet is visible.
            Bitmap bitmap = QRCode.from(data.qr).withSize(512, 512)
                    .withColor(getResources().getColor(R.color.QRCodeBlackColor), getResources().getColor(R.color.QRCodeWhiteColor)).bitmap();
            qrImageView.setImageBitmap(bitmap);
        } else if (requestID == RequestID.REQ_CHANGE_PASSWORD) {
            // The change-password result is cast to String, so that answer is the server's
            // message, translated when getResponseString knows it.
            toast(getResponseString((String) result));
        } else {
            // Only REQ_LOGOUT is sent besides the two ids above, so this branch is the successful
            // logout.
            signOut();
        }
    }

    @Override
    public void onFailure(String message, RequestID requestID) {
        hideProgressDialog();
        // Signing out ends here even when the server could not be told
        if (requestID == RequestID.REQ_LOGOUT) {
            signOut();
        } else {
            // Other failures only show the translated message; fields filled earlier stay as they
            // were.
            toast(getResponseString(message));
        }
    }

    // As BaseScreen's sign-out: nothing of the session or its notifications is left behind
    private void signOut() {
        // The stored session is cleared before the login screen starts, so LoginScreen finds no
        // account.
        loginSession.logout();
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted.
        nMgr.cancelAll();

        Intent intent = new Intent(AgentProfileScreen.this, LoginScreen.class);
        // CLEAR_TASK drops the back stack, so Back cannot return to a signed-in screen
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
