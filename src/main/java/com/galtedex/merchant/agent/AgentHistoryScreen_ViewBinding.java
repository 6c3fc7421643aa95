/*
 * Sets each of AgentHistoryScreen's nine @BindView fields to the view with the matching id, and
 * sets them back to null on unbind. ButterKnife.bind(this) in onCreate builds it against the
 * activity's window.
 */
package com.galtedex.merchant.agent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

public class AgentHistoryScreen_ViewBinding implements Unbinder {
  private AgentHistoryScreen target;

  public AgentHistoryScreen_ViewBinding(AgentHistoryScreen target) {
    // Uses the activity's decor view as the root, so views anywhere in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AgentHistoryScreen_ViewBinding(AgentHistoryScreen target, View source) {
    this.target = target;

    // Throws if a view is missing or of the wrong type, and the message names the field.
    target.tabRadioGroup = Utils.findRequiredViewAsType(source, R.id.tabRadioGroup, "field 'tabRadioGroup'", RadioGroup.class);
    target.transactionButton = Utils.findRequiredViewAsType(source, R.id.transactionButton, "field 'transactionButton'", RadioButton.class);
    target.popCoinsButton = Utils.findRequiredViewAsType(source, R.id.popCoinsButton, "field 'popCoinsButton'", RadioButton.class);
    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.errorImageView, "field 'errorImageView'", TextView.class);
    target.actionBarTitleTextview = Utils.findRequiredViewAsType(source, R.id.actionBarTitleTextview, "field 'actionBarTitleTextview'", TextView.class);
    target.salesReportListView = Utils.findRequiredViewAsType(source, R.id.salesReportListView, "field 'salesReportListView'", ListView.class);
    target.backIconImageView = Utils.findRequiredViewAsType(source, R.id.backIconImageView, "field 'backIconImageView'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", LinearLayout.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AgentHistoryScreen target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRadioGroup = null;
    target.transactionButton = null;
    target.popCoinsButton = null;
    target.errorImageView = null;
    target.actionBarTitleTextview = null;
    target.salesReportListView = null;
    target.backIconImageView = null;
    target.tabLayout = null;
    target.dateTextView = null;
  }
}
