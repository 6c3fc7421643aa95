/*
 * Binds the seven views of the QR code screen to the activity's fields and clears them on unbind.
 * Each lookup goes through Utils.findRequiredViewAsType, which fails if an id is missing from the
 * layout or names a view of another type. unbind nulls the target reference first, so a second
 * call throws IllegalStateException instead of clearing the fields twice.
 */
package com.galtedex.merchant.tabhome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

public class GenerateQrcodeScreen_ViewBinding implements Unbinder {
  private GenerateQrcodeScreen target;

  /**
   * Activity form: it uses the window's decor view as the search root, so setContentView must
   * already have run before binding, as it does in onCreate.
   */
  public GenerateQrcodeScreen_ViewBinding(GenerateQrcodeScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public GenerateQrcodeScreen_ViewBinding(GenerateQrcodeScreen target, View source) {
    this.target = target;

    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", TextView.class);
    target.offerTextView = Utils.findRequiredViewAsType(source, R.id.offerTextView, "field 'offerTextView'", TextView.class);
    target.totalamountTextView = Utils.findRequiredViewAsType(source, R.id.totalamountTextView, "field 'totalamountTextView'", TextView.class);
    target.shopnameTextView = Utils.findRequiredViewAsType(source, R.id.shopnameTextView, "field 'shopnameTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.voucherTextView = Utils.findRequiredViewAsType(source, R.id.voucherTextView, "field 'voucherTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GenerateQrcodeScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountTextView = null;
    target.offerTextView = null;
    target.totalamountTextView = null;
    target.shopnameTextView = null;
    target.descriptionTextView = null;
    target.voucherTextView = null;
    target.imageView = null;
  }
}
