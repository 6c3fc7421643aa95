/*
 * Looks up the security PIN field, the one-time code field and the continue button in a view tree,
 * and stores them in a ForgetPassCode screen's fields. unbind clears those fields again. The
 * one-argument constructor searches the activity window's decor view. A binding can be unbound
 * only once.
 */
package com.galtedex.merchant.passcode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

public class ForgetPassCode_ViewBinding implements Unbinder {
    private ForgetPassCode target;

    public ForgetPassCode_ViewBinding(ForgetPassCode target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPassCode_ViewBinding(ForgetPassCode target, View source) {
        this.target = target;

        target.securityPinEditText = Utils.findRequiredViewAsType(source, R.id.securityPinEditText, "field 'securityPinEditText'", EditText.class);
        target.otpEditText = Utils.findRequiredViewAsType(source, R.id.otpEditText, "field 'otpEditText'", EditText.class);
        target.continueButton = Utils.findRequiredViewAsType(source, R.id.continueButton, "field 'continueButton'", Button.class);
    }

    @Override
    public void unbind() {
        ForgetPassCode target = this.target;
        // A second unbind finds target already null and throws, so each binding must be released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.securityPinEditText = null;
        target.otpEditText = null;
        target.continueButton = null;
    }
}
