package com.galtedex.merchant.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.base.BaseScreen;
import com.galtedex.merchant.model.UserDetails;
import com.galtedex.merchant.passcode.LauncherPassCodeCheck;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in with email and password. The answer is kept in the login session; an account without a
 * passcode goes on to create one, any other straight to the tabs.
 */
public class LoginScreen extends BaseActivity implements ServerListener {

    EditText emailEditText;
    EditText passwordEditText;
    Button loginButton;
    ServerRequest serverRequest;
    String email = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen);
        hideActionBar();
        emailEditText = findViewById(R.id.emailEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        loginButton = findViewById(R.id.loginButton);
        // Login is not authenticated yet, so it goes through the plain ServerRequest
        serverRequest = ServerRequest.getInstance(this);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                email = emailEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString();
                // The first empty field is marked and nothing is sent
                if (email.isEmpty()) {
                    emailEditText.setError(getString(R.string.enter_email));
                } else if (password.isEmpty()) {
                    passwordEditText.setError(getString(R.string.enter_password));
                } else if (isConnectingToInternet()) {
                    Map<String, String> params = new HashMap<>();
                    params.put("email", email);
                    params.put("password", password);
                    showProgressDialog();
                    serverRequest.createRequest(LoginScreen.this, params, RequestID.REQ_LOGIN, "POST", "");
                } else {
                    noInternetAlertDialog();
                }
            }
        });
    }

    @Override
    public void onSuccess(Object result, RequestID id) {
        hideProgressDialog();
        UserDetails userDetails = (UserDetails) result;
        loginSession.createLoginSession(userDetails.data, email);
        toast(getResponseString(userDetails.message));
        // The launcher screen creates the passcode when the session has none
        if (loginSession.getPassCode().isEmpty()) {
            startActivity(new Intent(LoginScreen.this, LauncherPassCodeCheck.class));
        } else {
            startActivity(new Intent(LoginScreen.this, BaseScreen.class));
        }
        finish();
    }

    @Override
    public void onFailure(String error, RequestID id) {
        hideProgressDialog();
        toast(getResponseString(error));
    }
}
