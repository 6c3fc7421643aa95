/*
 * Robolectric test of the tab host's navigation: it opens on the home fragment with the home
 * indicator line shown, switching tabs replaces the fragment and moves the indicator, and back
 * from another tab returns home and records that in the stored session.
 */
package com.galtedex.merchant.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galtedex.merchant.AppTest;
import com.galtedex.merchant.R;
import com.galtedex.merchant.tabhome.CustomerListScreen;
import com.galtedex.merchant.tabhome.HomeScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BaseScreenTest extends AppTest {

    @Test
    public void opensOnHomeSwitchesTabsAndBackReturnsHome() {
        signIn("merchant@example.com", "secret1");
        BaseScreen screen = Robolectric.buildActivity(BaseScreen.class).setup().get();
        // The frameLayout container holds the fragment of the current tab.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof HomeScreen);
        assertEquals(View.VISIBLE, screen.homeLineTextView.getVisibility());

        screen.customersTextView.performClick();
        // Fragment swaps may land after the click, so the test waits for the customer list
        // fragment.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof CustomerListScreen);
        assertEquals(View.VISIBLE, screen.customersLineTextView.getVisibility());
        assertEquals(View.GONE, screen.homeLineTextView.getVisibility());

        // Back from a non-home tab goes to the home tab rather than closing the screen.
        screen.onBackPressed();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof HomeScreen);
        assertEquals(View.VISIBLE, screen.homeLineTextView.getVisibility());
        // The tab host stores the current tab's name under "screen_name" in the "LoginSession"
        // preferences.
        assertEquals("HOME", screen.getSharedPreferences("LoginSession", 0).getString("screen_name", ""));
    }
}
