/*
 * Fills the four input and button fields of SendPopCoinsScreen from its layout and clears them on
 * unbind. Each field is found by its resource id and required type under the root view. unbind
 * nulls the fields and throws if it is called twice.
 */
package com.galtedex.merchant.tabhome;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

public class SendPopCoinsScreen_ViewBinding implements Unbinder {
  private SendPopCoinsScreen target;

  public SendPopCoinsScreen_ViewBinding(SendPopCoinsScreen target) {
    // The decor view is the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SendPopCoinsScreen_ViewBinding(SendPopCoinsScreen target, View source) {
    this.target = target;

    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phoneNumberEditText, "field 'phoneNumberEditText'", EditText.class);
    target.coinEditText = Utils.findRequiredViewAsType(source, R.id.coinEditText, "field 'coinEditText'", EditText.class);
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.descriptionEditText, "field 'descriptionEditText'", EditText.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.sendButton, "field 'sendButton'", Button.class);
  }

  @Override
  public void unbind() {
    SendPopCoinsScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.phoneNumberEditText = null;
    target.coinEditText = null;
    target.descriptionEditText = null;
    target.sendButton = null;
  }
}
