/*
 * Binds the AgentScreen's view fields to views found under a root view and later clears them. The
 * constructors resolve each field once from its resource ID. unbind nulls the same thirteen fields
 * and forgets the screen, after which a further unbind throws.
 */
package com.galtedex.merchant.agent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;
import com.hbb20.CountryCodePicker;

public class AgentScreen_ViewBinding implements Unbinder {
  private AgentScreen target;

  /**
   * Searches from the activity's decor view, which holds the layout's views only after
   * setContentView.
   */
  public AgentScreen_ViewBinding(AgentScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing ID or a view of another class makes the lookup throw IllegalStateException, naming
   * the field from the quoted text.
   */
  public AgentScreen_ViewBinding(AgentScreen target, View source) {
    this.target = target;

    target.agentRequestLayout = Utils.findRequiredViewAsType(source, R.id.agentRequestLayout, "field 'agentRequestLayout'", RelativeLayout.class);
    // sendMoneyLayout is a ScrollView while agentRequestLayout is a RelativeLayout, and each cast
    // follows the declared field type.
    target.sendMoneyLayout = Utils.findRequiredViewAsType(source, R.id.sendMoneyLayout, "field 'sendMoneyLayout'", ScrollView.class);
    target.requestButton = Utils.findRequiredViewAsType(source, R.id.requestButton, "field 'requestButton'", Button.class);
    target.bannerText = Utils.findRequiredViewAsType(source, R.id.bannerText, "field 'bannerText'", TextView.class);
    target.backIconImageView = Utils.findRequiredViewAsType(source, R.id.backIconImageView, "field 'backIconImageView'", ImageView.class);
    target.historyButton = Utils.findRequiredViewAsType(source, R.id.historyButton, "field 'historyButton'", TextView.class);
    target.availableBalanceTextView = Utils.findRequiredViewAsType(source, R.id.availableBalanceTextView, "field 'availableBalanceTextView'", TextView.class);
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phoneNumberEditText, "field 'phoneNumberEditText'", EditText.class);
    target.moneyEditText = Utils.findRequiredViewAsType(source, R.id.moneyEditText, "field 'moneyEditText'", EditText.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.sendButton, "field 'sendButton'", Button.class);
    // CountryCodePicker comes from the hbb20 country-code library, not the Android framework.
    target.ccpPicker = Utils.findRequiredViewAsType(source, R.id.ccpPicker, "field 'ccpPicker'", CountryCodePicker.class);
    target.numberCodeSpinner = Utils.findRequiredViewAsType(source, R.id.numberCodeSpinner, "field 'numberCodeSpinner'", Spinner.class);
    // The icn_down ID maps to the icnDown field.
    target.icnDown = Utils.findRequiredViewAsType(source, R.id.icn_down, "field 'icnDown'", ImageView.class);
  }

  @Override
  public void unbind() {
    AgentScreen target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the screen's references to its views.
    target.agentRequestLayout = null;
    target.sendMoneyLayout = null;
    target.requestButton = null;
    target.bannerText = null;
    target.backIconImageView = null;
    target.historyButton = null;
    target.availableBalanceTextView = null;
    target.phoneNumberEditText = null;
    target.moneyEditText = null;
    target.sendButton = null;
    target.ccpPicker = null;
    target.numberCodeSpinner = null;
    target.icnDown = null;
  }
}
