/*
 * Robolectric tests of sign-in and passcode flows: launching signed out, logging in, creating,
 * verifying, resetting and changing the 4-digit passcode, confirming a top-up, and blocked or
 * logged-out sessions. Tests press keypad buttons through type(...) and follow each started screen
 * with started(...), which waits for the Intent and checks its target class. Every test begins by
 * clearing the shared ServerRequest instance. The session is read back through LoginSession to
 * check what was stored.
 */
package com.galtedex.merchant.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.galtedex.merchant.AppTest;
import com.galtedex.merchant.R;
import com.galtedex.merchant.account.LoginScreen;
import com.galtedex.merchant.agent.AgentScreen;
import com.galtedex.merchant.base.BaseScreen;
import com.galtedex.merchant.base.OfflineActivity;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.service.ServerRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SignInTest extends AppTest {

    /**
     * Keypad button ids indexed by digit value, so DIGITS[7] is the 7 button.
     */
    private static final int[] DIGITS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};

    // Each test is a fresh app process, but the JVM keeps ServerRequest's instance, and with it the
    // screen of an earlier test that it starts OfflineActivity from
    @Before
    public void newProcess() {
        ServerRequest.serverRequest = null;
    }

    private static void type(Activity screen, String code) {
        for (char c : code.toCharArray()) {
            // Subtracting '0' turns a digit character into its index; only digit strings may be
            // typed.
            screen.findViewById(DIGITS[c - '0']).performClick();
        }
    }

    // Waits for the screen to start another one and checks which
    private static Intent started(Activity screen, Class<?> target) {
        // A one-element array lets the lambda store the Intent, since getNextStartedActivity
        // consumes it and a second call would return null.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(target.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void login(LoginScreen screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) screen.findViewById(R.id.passwordEditText)).setText(password);
        screen.findViewById(R.id.loginButton).performClick();
    }

    private static boolean codeCleared(LauncherPassCodeCheck screen) {
        for (ImageView image : new ImageView[]{screen.codeImageView1, screen.codeImageView2, screen.codeImageView3, screen.codeImageView4}) {
            // A dot drawn from any resource other than passcode_empty means a digit is still
            // entered.
            if (shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.passcode_empty) {
                return false;
            }
        }
        return true;
    }

    private static LoginSession session() {
        return LoginSession.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signedOutLaunchLogsInAndCreatesPasscode() {
        LauncherPassCodeCheck launcher = Robolectric.buildActivity(LauncherPassCodeCheck.class).setup().get();
        Intent toLogin = started(launcher, LoginScreen.class);
        // Signed out, the launcher hands over to the login screen and finishes.
        assertTrue(launcher.isFinishing());

        LoginScreen login = Robolectric.buildActivity(LoginScreen.class, toLogin).setup().get();
        login(login, "", "secret2");
        // An empty email is caught by a field error.
        assertNotNull(((EditText) login.findViewById(R.id.emailEditText)).getError());
        login(login, "sub@example.com", "");
        assertNotNull(((EditText) login.findViewById(R.id.passwordEditText)).getError());
        // No toast shows that the empty-field checks stopped both attempts before any request.
        assertNull(lastToast());

        login(login, "sub@example.com", "wrong");
        // A wrong password gets the server's refusal as a toast.
        waitForToast("Unauthorized access");

        // The sub-merchant has no passcode yet: the launcher creates one
        login(login, "sub@example.com", "secret2");
        Intent toCreate = started(login, LauncherPassCodeCheck.class);
        // A successful login moves to the launcher and finishes the login screen.
        assertTrue(login.isFinishing());
        LauncherPassCodeCheck create = Robolectric.buildActivity(LauncherPassCodeCheck.class, toCreate).setup().get();
        // Without a stored passcode the launcher runs in create mode.
        assertEquals("Create a 4-digit passcode", create.homeTextView.getText().toString());
        type(create, "1357");
        started(create, BaseScreen.class);
        // The newly created passcode is saved in the session.
        assertEquals("1357", session().getPassCode());
    }

    @Test
    public void loginSentWhileCountriesLoadAnswersEachScreen() {
        BaseScreen home = home("merchant@example.com", "secret1");
        home.findViewById(R.id.agentTopupButton).performClick();
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // Created only, so its country list is still on its way when the login is sent
        AgentScreen agent = Robolectric.buildActivity(AgentScreen.class, shadowOf(home).getNextStartedActivity()).create().get();
        login(login, "sub@example.com", "secret2");
        started(login, LauncherPassCodeCheck.class);
        Spinner countries = agent.findViewById(R.id.numberCodeSpinner);
        // The agent still gets its country list, so the login answer did not take the place of the
        // agent screen's answer.
        waitFor(() -> countries.getAdapter() != null);
    }

    @Test
    public void signedInLaunchVerifiesPasscode() {
        signIn("merchant@example.com", "secret1");
        LauncherPassCodeCheck launcher = Robolectric.buildActivity(LauncherPassCodeCheck.class).setup().get();
        // Signed in with a stored passcode, the launcher asks to verify it.
        assertEquals("Enter your passcode", launcher.homeTextView.getText().toString());

        type(launcher, "9999");
        waitForToast("Invalid pass code");
        // A wrong code clears all four dots for a fresh try.
        assertTrue(codeCleared(launcher));

        // Delete takes back the last digit
        type(launcher, "5");
        launcher.buttonDelete.performClick();
        assertTrue(codeCleared(launcher));
        // 1234 is the passcode this account accepts here; a correct code opens the tab host.
        type(launcher, "1234");
        started(launcher, BaseScreen.class);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void forgottenPasscodeIsResetWithOneTimeCode() {
        signIn("merchant@example.com", "secret1");
        LauncherPassCodeCheck launcher = Robolectric.buildActivity(LauncherPassCodeCheck.class).setup().get();
        launcher.forgetButton.performClick();
        ForgetPassCode forget = Robolectric.buildActivity(ForgetPassCode.class, started(launcher, ForgetPassCode.class)).setup().get();
        // Opening the reset screen sends a one-time code, confirmed by toast.
        waitForToast("One-time code sent");

        forget.securityPinEditText.setText("12");
        forget.continueButton.performClick();
        // A two-digit pin is refused locally with a field error.
        assertNotNull(forget.securityPinEditText.getError());

        forget.securityPinEditText.setText("4321");
        forget.otpEditText.setText("x");
        forget.continueButton.performClick();
        waitForToast("Invalid pass code");
        // A wrong one-time code is refused by the server and the screen stays open for another
        // try.
        assertFalse(forget.isFinishing());

        // The test backend exposes the last one-time code sent to this account.
        forget.otpEditText.setText(backend.lastOneTimeCode("merchant@example.com"));
        forget.continueButton.performClick();
        waitForToast("Pass code saved");
        assertTrue(forget.isFinishing());

        // Back on the keypad, the new passcode opens the tabs
        type(launcher, "4321");
        // The reset passcode now passes the launcher's check.
        started(launcher, BaseScreen.class);
    }

    @Test
    public void passcodeConfirmsTopUpAndChanges() {
        signIn("merchant@example.com", "secret1");
        // As AgentScreen's send button asks for it
        Intent topUp = new Intent(RuntimeEnvironment.getApplication(), OldPassCodeVerified.class).putExtra("topPinTitle", "topPinTitle");
        OldPassCodeVerified confirm = Robolectric.buildActivity(OldPassCodeVerified.class, topUp).setup().get();
        assertEquals("Enter your passcode to confirm the top-up", confirm.homeTextView.getText().toString());
        type(confirm, "1234");
        waitFor(confirm::isFinishing);
        // Result code 4 with the entered code under "createPasscode" is what AgentScreen waits
        // for.
        assertEquals(4, shadowOf(confirm).getResultCode());
        assertEquals("1234", shadowOf(confirm).getResultIntent().getStringExtra("createPasscode"));

        // Without extras the screen runs the two-step change: current passcode, then a new one.
        OldPassCodeVerified change = Robolectric.buildActivity(OldPassCodeVerified.class).setup().get();
        assertEquals("Enter your current passcode", change.homeTextView.getText().toString());
        type(change, "1234");
        waitFor(() -> change.homeTextView.getText().toString().equals("Enter a new 4-digit passcode"));
        type(change, "5678");
        waitForToast("Pass code saved");
        assertTrue(change.isFinishing());

        LauncherPassCodeCheck launcher = Robolectric.buildActivity(LauncherPassCodeCheck.class).setup().get();
        type(launcher, "5678");
        // The launcher accepts the changed passcode.
        started(launcher, BaseScreen.class);
    }

    @Test
    public void blockedAccountGoesOfflineAndLogoutClearsSession() {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        login(login, "blocked@example.com", "secret3");
        // A blocked account is sent to the offline screen instead of the passcode flow.
        Intent offline = started(login, OfflineActivity.class);
        OfflineActivity screen = Robolectric.buildActivity(OfflineActivity.class, offline).setup().get();
        assertEquals(screen.getString(R.string.offline_message), text(screen, R.id.offlineTextView));
        // Nothing of the blocked login stays in the session.
        assertFalse(session().isLoggedIn());

        signIn("merchant@example.com", "secret1");
        BaseScreen home = Robolectric.buildActivity(BaseScreen.class).setup().get();
        home.findViewById(R.id.logoutTextView).performClick();
        started(home, LoginScreen.class);
        // Logging out from the tab host clears the session and returns to the login screen.
        assertFalse(session().isLoggedIn());
    }
}
