/*
 * Wires the AgentProfileScreen's view fields to the views in its layout, then clears them again.
 * One constructor looks up every view by resource ID under a root view and assigns it to the
 * matching field of the screen. unbind later sets each of those fields back to null and drops the
 * held screen, so a binding can be cleared only once.
 */
package com.galtedex.merchant.agent;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;
import com.galtedex.merchant.common.RoundedImageView;

public class AgentProfileScreen_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled. It becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private AgentProfileScreen target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this is called.
   */
  public AgentProfileScreen_ViewBinding(AgentProfileScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an IllegalStateException if the ID is absent under source or the view is
   * not of the given class, and the message uses the quoted field description. The layout must
   * therefore contain all sixteen IDs.
   */
  public AgentProfileScreen_ViewBinding(AgentProfileScreen target, View source) {
    this.target = target;

    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", RoundedImageView.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.firstNameEditText, "field 'firstNameEditText'", EditText.class);
    target.numberEditText = Utils.findRequiredViewAsType(source, R.id.numberEditText, "field 'numberEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    target.countryEditText = Utils.findRequiredViewAsType(source, R.id.countryEditText, "field 'countryEditText'", EditText.class);
    // The bottom_sheet ID feeds the layoutBottomSheet field, so the field and ID names differ
    // here.
    target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'layoutBottomSheet'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
    target.actionBarLayout = Utils.findRequiredViewAsType(source, R.id.actionBarLayout, "field 'actionBarLayout'", RelativeLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
    target.qrImageView = Utils.findRequiredViewAsType(source, R.id.qrImageView, "field 'qrImageView'", ImageView.class);
    // logoutLayout is bound as a TextView, so the view with that ID must be a TextView or one of
    // its subclasses.
    target.logoutLayout = Utils.findRequiredViewAsType(source, R.id.logoutLayout, "field 'logoutLayout'", TextView.class);
    target.backIconImageView = Utils.findRequiredViewAsType(source, R.id.backIconImageView, "field 'backIconImageView'", ImageView.class);
    target.backIconImageView2 = Utils.findRequiredViewAsType(source, R.id.backIconImageView2, "field 'backIconImageView2'", ImageView.class);
    target.userNameQRTextView = Utils.findRequiredViewAsType(source, R.id.userNameQRTextView, "field 'userNameQRTextView'", TextView.class);
    target.changePasscodeLayout = Utils.findRequiredViewAsType(source, R.id.changePasscodeLayout, "field 'changePasscodeLayout'", RelativeLayout.class);
    target.changePasswordLayout = Utils.findRequiredViewAsType(source, R.id.changePasswordLayout, "field 'changePasswordLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AgentProfileScreen target = this.target;
    // Guards against a second unbind: the target reference is cleared first, so any later call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field removes the screen's references to views it no longer needs.
    target.profileImageView = null;
    target.firstNameEditText = null;
    target.numberEditText = null;
    target.emailEditText = null;
    target.countryEditText = null;
    target.layoutBottomSheet = null;
    target.bottomLayout = null;
    target.actionBarLayout = null;
    target.topLayout = null;
    target.qrImageView = null;
    target.logoutLayout = null;
    target.backIconImageView = null;
    target.backIconImageView2 = null;
    target.userNameQRTextView = null;
    target.changePasscodeLayout = null;
    target.changePasswordLayout = null;
  }
}
