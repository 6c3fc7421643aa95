/*
 * Binds an OldPassCodeVerified screen's view fields to its layout, and clears them when asked. The
 * constructor fills a title text view, four code indicator images, ten numbered buttons, and the
 * forget and delete buttons through required, typed lookups by resource id. unbind sets the same
 * fields back to null and marks the binding as spent, after which any further unbind call throws.
 */
package com.galtedex.merchant.passcode;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

public class OldPassCodeVerified_ViewBinding implements Unbinder {
    private OldPassCodeVerified target;

    public OldPassCodeVerified_ViewBinding(OldPassCodeVerified target) {
        // Uses the decor view of the activity's window as the root of every lookup, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public OldPassCodeVerified_ViewBinding(OldPassCodeVerified target, View source) {
        // Holds the screen until unbind; a null value means the bindings were already cleared.
        this.target = target;

        // A missing id or a view of the wrong class makes this lookup throw. The fields assigned
        // earlier in this constructor keep their views, and the later ones are never set.
        target.homeTextView = Utils.findRequiredViewAsType(source, R.id.homeTextView, "field 'homeTextView'", TextView.class);
        target.codeImageView1 = Utils.findRequiredViewAsType(source, R.id.codeImageView1, "field 'codeImageView1'", ImageView.class);
        target.codeImageView2 = Utils.findRequiredViewAsType(source, R.id.codeImageView2, "field 'codeImageView2'", ImageView.class);
        target.codeImageView3 = Utils.findRequiredViewAsType(source, R.id.codeImageView3, "field 'codeImageView3'", ImageView.class);
        target.codeImageView4 = Utils.findRequiredViewAsType(source, R.id.codeImageView4, "field 'codeImageView4'", ImageView.class);
        target.button0 = Utils.findRequiredViewAsType(source, R.id.button0, "field 'button0'", Button.class);
        target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
        target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
        target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", Button.class);
        target.button4 = Utils.findRequiredViewAsType(source, R.id.button4, "field 'button4'", Button.class);
        target.button5 = Utils.findRequiredViewAsType(source, R.id.button5, "field 'button5'", Button.class);
        target.button6 = Utils.findRequiredViewAsType(source, R.id.button6, "field 'button6'", Button.class);
        target.button7 = Utils.findRequiredViewAsType(source, R.id.button7, "field 'button7'", Button.class);
        target.button8 = Utils.findRequiredViewAsType(source, R.id.button8, "field 'button8'", Button.class);
        target.button9 = Utils.findRequiredViewAsType(source, R.id.button9, "field 'button9'", Button.class);
        target.forgetButton = Utils.findRequiredViewAsType(source, R.id.forgetButton, "field 'forgetButton'", Button.class);
        target.buttonDelete = Utils.findRequiredViewAsType(source, R.id.buttonDelete, "field 'buttonDelete'", Button.class);
    }

    @Override
    public void unbind() {
        OldPassCodeVerified target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first turns any second unbind into an IllegalStateException from the
        // check above.
        this.target = null;

        // Every field the constructor assigned is cleared here, so the screen keeps no reference
        // into the old view tree.
        target.homeTextView = null;
        target.codeImageView1 = null;
        target.codeImageView2 = null;
        target.codeImageView3 = null;
        target.codeImageView4 = null;
        target.button0 = null;
        target.button1 = null;
        target.button2 = null;
        target.button3 = null;
        target.button4 = null;
        target.button5 = null;
        target.button6 = null;
        target.button7 = null;
        target.button8 = null;
        target.button9 = null;
        target.forgetButton = null;
        target.buttonDelete = null;
    }
}
