package com.galtedex.merchant.passcode;

import android.widget.Button;
import android.widget.ImageView;

import com.galtedex.merchant.R;

/**
 * The 4-digit keypad that LauncherPassCodeCheck and OldPassCodeVerified share. The digit buttons
 * fill the code images one by one and the fourth digit hands the code to the screen, which sends
 * it; the code is kept here until the screen clears it.
 */
class PassCodeKeypad {

    interface OnPassCodeEntered {
        void onPassCodeEntered(String passCode);
    }

    private final StringBuilder passCode = new StringBuilder();
    private final ImageView[] codeImageViews;

    /**
     * digitButtons[i] types the digit i.
     */
    PassCodeKeypad(Button[] digitButtons, Button buttonDelete, ImageView[] codeImageViews, final OnPassCodeEntered listener) {
        this.codeImageViews = codeImageViews;
        for (int i = 0; i < digitButtons.length; i++) {
            final String digit = String.valueOf(i);
            digitButtons[i].setOnClickListener(v -> {
                // A full code is already on its way to the server; taps wait until it is cleared.
                if (passCode.length() < codeImageViews.length) {
                    passCode.append(digit);
                    showCode();
                    if (passCode.length() == codeImageViews.length) {
                        listener.onPassCodeEntered(passCode.toString());
                    }
                }
            });
        }
        buttonDelete.setOnClickListener(v -> {
            if (passCode.length() > 0) {
                passCode.deleteCharAt(passCode.length() - 1);
                showCode();
            }
        });
        showCode();
    }

    // After a refused code, or to take a new one
    void clear() {
        passCode.setLength(0);
        showCode();
    }

    private void showCode() {
        for (int i = 0; i < codeImageViews.length; i++) {
            codeImageViews[i].setImageResource(i < passCode.length() ? R.drawable.passcode_filled : R.drawable.passcode_empty);
        }
    }
}
