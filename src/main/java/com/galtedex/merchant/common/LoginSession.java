/*
 * Keeps the merchant's session in a private preferences file named "LoginSession".
 * createLoginSession stores the login answer, saveProfile adds the shop details, and the getters
 * read them back with a default when a key is absent. A merchant counts as signed in while an auth
 * token is stored, and logout removes every key, including the passcode and the saved tab. Writes
 * use apply, so a value reaches memory at once and reaches disk in the background.
 */
package com.galtedex.merchant.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import com.galtedex.merchant.model.LoggedUserDetails;
import com.galtedex.merchant.model.UserDetails;

/**
 * The signed-in merchant's session, kept in shared preferences so that it survives a restart: the
 * login answer (user type, id, tokens, passcode), what the profile says of the shop, and the tab
 * that BaseScreen shows.
 */
public class LoginSession {

    private static LoginSession loginSession;
    private final SharedPreferences preferences;
    private final Context context;

    private LoginSession(Context context) {
        // The application context is held so the singleton keeps no activity alive, and so
        // getInstance can compare it.
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
    }

    public static LoginSession getInstance(Context context) {
        // A new application (a new process) gets a session over its own preferences
        if (loginSession == null || loginSession.context != context.getApplicationContext()) {
            loginSession = new LoginSession(context);
        }
        return loginSession;
    }

    /**
     * The login's customer_id is stored under user_id, and a null value removes its key rather
     * than storing anything.
     */
    public void createLoginSession(UserDetails.Data data, String email) {
        preferences.edit()
                .putString("user_type", data.user_type)
                .putString("user_id", data.customer_id)
                .putString("authentication", data.authentication)
                .putString("auth_token", data.auth_token)
                .putString("pass_code", data.pass_code)
                .putString("email", email)
                .apply();
    }

    // What the other screens read of the profile: the shop, its currency and time zone
    public void saveProfile(LoggedUserDetails.User user) {
        // The profile's id replaces the user_id that createLoginSession stored from customer_id.
        SharedPreferences.Editor editor = preferences.edit()
                .putString("shop_name", user.business_name)
                .putString("address", user.address)
                .putString("user_id", user.id);
        // Without a country, the currency and time-zone keys keep their earlier values, or the
        // getters fall back to empty strings and UTC.
        if (user.country != null) {
            editor.putString("currency_symbol", user.country.currency_symbol)
                    .putString("currency_code", user.country.currency_code)
                    .putString("time_zone", user.country.time_zone);
        }
        editor.apply();
    }

    public boolean isLoggedIn() {
        // Only the token decides: a stored email or passcode without a token still counts as
        // signed out.
        return preferences.getString("auth_token", null) != null;
    }

    public void savePassCode(String passCode) {
        preferences.edit().putString("pass_code", passCode).apply();
    }

    public String getPassCode() {
        // LauncherPassCodeCheck reads the empty default as "no passcode yet".
        return preferences.getString("pass_code", "");
    }

    public String getEmail() {
        return preferences.getString("email", "");
    }

    public String getShopName() {
        return preferences.getString("shop_name", "");
    }

    public String getAddress() {
        return preferences.getString("address", "");
    }

    public void saveScreenName(String screenName) {
        preferences.edit().putString("screen_name", screenName).apply();
    }

    public String getScreenName() {
        // HOME is the tab shown before any tab has been saved.
        return preferences.getString("screen_name", "HOME");
    }

    public String getAuthentication() {
        return preferences.getString("authentication", "");
    }

    public String getUser_id() {
        return preferences.getString("user_id", "");
    }

    public String getToken() {
        return preferences.getString("auth_token", "");
    }

    public String getCurrencySymbol() {
        return preferences.getString("currency_symbol", "");
    }

    public String getCurrencyCode() {
        return preferences.getString("currency_code", "");
    }

    public String getuserType() {
        return preferences.getString("user_type", "");
    }

    public String getTimeZone() {
        return preferences.getString("time_zone", "UTC");
    }

    // Android hides the real address and answers 02:00:00:00:00:00, which is sent as it is
    public String getMACId() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String mac = wifiManager == null ? null : wifiManager.getConnectionInfo().getMacAddress();
        return mac == null ? "02:00:00:00:00:00" : mac;
    }

    public void logout() {
        // After this the next launch finds no token and goes to the login screen.
        preferences.edit().clear().apply();
    }
}
