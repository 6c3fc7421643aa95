/*
 * Robolectric tests of the profile screen reached the way the app reaches it, through the name in
 * the tab host's toolbar. profile() signs in, follows the started Intent into a ProfileScreen and
 * waits until the loaded email appears, so each test starts from filled fields. The tests then
 * check the shown details and QR sheet, the change-passcode and back actions, the change-password
 * dialog with its field and server checks, and sign-out.
 */
package com.galtedex.merchant.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galtedex.merchant.AppTest;
import com.galtedex.merchant.R;
import com.galtedex.merchant.account.LoginScreen;
import com.galtedex.merchant.account.ProfileScreen;
import com.galtedex.merchant.base.BaseScreen;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.passcode.OldPassCodeVerified;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileTest extends AppTest {

    // Opens the profile as the app does: a tap on the name in BaseScreen's toolbar
    private AgentProfileScreen profile() {
        signIn("merchant@example.com", "secret1");
        // The tab host must be set up before its static nameTextView holds a view that can be
        // clicked.
        BaseScreen base = Robolectric.buildActivity(BaseScreen.class).setup().get();
        BaseScreen.nameTextView.performClick();
        Intent intent = shadowOf(base).getNextStartedActivity();
        assertEquals(ProfileScreen.class.getName(), intent.getComponent().getClassName());
        // ProfileScreen is assigned to an AgentProfileScreen variable, so it is a subtype of it
        // and its public views are reachable here.
        AgentProfileScreen screen = Robolectric.buildActivity(ProfileScreen.class, intent).setup().get();
        // The email is filled only once the profile has loaded, so a non-empty email marks the
        // other fields as ready.
        waitFor(() -> screen.emailEditText.getText().length() > 0);
        return screen;
    }

    @Test
    public void showsDetailsQrSheetAndChangePasscode() {
        AgentProfileScreen screen = profile();
        assertEquals("Alex Morgan", screen.firstNameEditText.getText().toString());
        assertEquals("15550100100", screen.numberEditText.getText().toString());
        assertEquals("merchant@example.com", screen.emailEditText.getText().toString());
        assertEquals("United States", screen.countryEditText.getText().toString());
        // The QR bottom sheet is open when the screen starts, showing the business name and its QR
        // image.
        assertEquals(View.VISIBLE, screen.layoutBottomSheet.getVisibility());
        assertEquals("Morgan Coffee House", screen.userNameQRTextView.getText().toString());
        assertNotNull(screen.qrImageView.getDrawable());
        screen.backIconImageView2.performClick();
        // The second back icon closes only the sheet, not the screen.
        assertEquals(View.GONE, screen.layoutBottomSheet.getVisibility());

        screen.changePasscodeLayout.performClick();
        Intent passcode = shadowOf(screen).getNextStartedActivity();
        assertEquals(OldPassCodeVerified.class.getName(), passcode.getComponent().getClassName());
        // No extras means the passcode screen runs its change flow, unlike the top-up
        // confirmation, which passes "topPinTitle".
        assertNull(passcode.getExtras());
        screen.backIconImageView.performClick();
        // The first back icon finishes the profile screen.
        assertTrue(screen.isFinishing());
    }

    /**
     * Fills both password fields in the latest alert dialog and presses its positive button,
     * returning the dialog for checks.
     */
    private static AlertDialog changePassword(AgentProfileScreen screen, String oldPassword, String newPassword) {
        screen.changePasswordLayout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.oldPasswordEditText)).setText(oldPassword);
        ((EditText) dialog.findViewById(R.id.newPasswordEditText)).setText(newPassword);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void changesPasswordRefusingEmptyField() {
        AgentProfileScreen screen = profile();
        AlertDialog dialog = changePassword(screen, "secret1", "");
        // An empty new password is caught locally with a field error, and the dialog stays open
        // instead of closing.
        assertNotNull(((EditText) dialog.findViewById(R.id.newPasswordEditText)).getError());
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        changePassword(screen, "wrong", "newpass1");
        // A wrong old password is refused, reported by a toast.
        waitForToast("Invalid old password");
        changePassword(screen, "secret1", "newpass1");
        waitForToast("Password changed successfully");
        // Signing in with the new password shows the change took effect.
        signIn("merchant@example.com", "newpass1");
    }

    @Test
    public void signsOut() {
        AgentProfileScreen screen = profile();
        screen.logoutLayout.performClick();
        waitFor(screen::isFinishing);
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());
        // The login screen starts in a cleared new task, so back cannot return to the signed-in
        // screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // Sign-out also clears the stored session.
        assertFalse(LoginSession.getInstance(screen).isLoggedIn());
    }
}
