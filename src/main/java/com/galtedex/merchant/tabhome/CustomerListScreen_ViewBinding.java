/*
 * Binds the customer fragment's list view and error text view by id from the inflated layout,
 * failing through Utils.findRequiredViewAsType if either is missing or of another type. unbind
 * nulls both fields and the target reference, so it may run once; a second call throws
 * IllegalStateException.
 */
package com.galtedex.merchant.tabhome;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

public class CustomerListScreen_ViewBinding implements Unbinder {
  private CustomerListScreen target;

  public CustomerListScreen_ViewBinding(CustomerListScreen target, View source) {
    this.target = target;

    target.customerListView = Utils.findRequiredViewAsType(source, R.id.customerListView, "field 'customerListView'", ListView.class);
    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.errorImageView, "field 'errorImageView'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerListScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerListView = null;
    target.errorImageView = null;
  }
}
