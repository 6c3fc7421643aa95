package com.galtedex.merchant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtedex.merchant.base.BaseScreen;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.model.UserDetails;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInBackend;

/**
 * What the screen tests share: the stand-in backend on a free port of this machine (the app is
 * pointed at it before Constants is first read), reset to its seed before each test, and a wait
 * that lets Volley's answers reach the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInBackend backend;

    @Before
    public void startBackend() {
        if (backend == null) {
            backend = StandInBackend.start(0);
            System.setProperty("merchant.backend", "http://127.0.0.1:" + backend.port() + "/");
        }
        backend.reset();
    }

    /** Runs the main looper until the condition holds (Volley answers on its own threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row a list shows at this position. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Opens the screen another one started, as the platform would. */
    protected static Activity start(Intent intent) {
        assertNotNull("a screen was started", intent);
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a date field and sets its picker, as the user would. */
    protected static void pickDate(EditText field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> field.length() > 0);
    }

    /** Signs in and opens the tab host; its home tab loads the profile and shows the balance. */
    protected static BaseScreen home(String email, String password) {
        signIn(email, password);
        BaseScreen base = Robolectric.buildActivity(BaseScreen.class).setup().get();
        waitFor(() -> text(base, R.id.balanceTextView).length() > 0);
        return base;
    }

    /** Signs in as the login screen would, for the tests of the screens behind it. */
    protected static void signIn(String email, String password) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    "http://127.0.0.1:" + backend.port() + "/usr/v1/merchant/login").openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("email=" + URLEncoder.encode(email, "UTF-8") + "&password="
                        + URLEncoder.encode(password, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            UserDetails details = new Gson().fromJson(new InputStreamReader(
                    connection.getInputStream(), StandardCharsets.UTF_8), UserDetails.class);
            LoginSession.getInstance(RuntimeEnvironment.getApplication()).createLoginSession(details.data, email);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
