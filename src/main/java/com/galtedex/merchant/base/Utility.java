package com.galtedex.merchant.base;

import android.content.Context;
import android.widget.ListView;

/**
 * App-wide helpers. update_check is true while a screen that waits for a payment is in front, and
 * tells the push-message service whether to broadcast the payment or post a notification.
 */
public class Utility {

    private static Utility utility;
    public static boolean update_check = false;

    public static Utility getInstance(Context context) {
        if (utility == null) {
            utility = new Utility();
        }
        return utility;
    }

    // The same sizing as the fragments use
    public static void setTotalHeightofListView(ListView listView) {
        BaseFragment.setTotalHeightofListView(listView);
    }
}
