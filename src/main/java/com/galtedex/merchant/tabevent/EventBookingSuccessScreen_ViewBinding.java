/*
 * Binds each view field of EventBookingSuccessScreen to the view with the matching resource id,
 * using Butter Knife's Utils.findRequiredViewAsType, which fails with an IllegalStateException
 * naming the field if the id is absent or the view has another type. The constructor does all the
 * lookups at once, and unbind later drops every reference it made. The set of fields nulled in
 * unbind matches the set assigned in the constructor, so a field added to one must be added to the
 * other.
 */
package com.galtedex.merchant.tabevent;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

public class EventBookingSuccessScreen_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it becomes null in unbind, and that null is how a
   * second unbind call is detected.
   */
  private EventBookingSuccessScreen target;

  /**
   * Searches from the window's decor view, so every id below must already be in the activity's
   * content when this runs, which means after setContentView.
   */
  public EventBookingSuccessScreen_ViewBinding(EventBookingSuccessScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches under source by id and casts to the given class. The description string,
   * such as "field 'contentLayout'", only appears in the error raised when a lookup fails. The
   * first failing lookup stops the rest, leaving later fields unset.
   */
  public EventBookingSuccessScreen_ViewBinding(EventBookingSuccessScreen target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.eventErrorImage = Utils.findRequiredViewAsType(source, R.id.eventErrorImage, "field 'eventErrorImage'", RelativeLayout.class);
    target.eventImageView = Utils.findRequiredViewAsType(source, R.id.eventImageView, "field 'eventImageView'", ImageView.class);
    target.eventNameTextView = Utils.findRequiredViewAsType(source, R.id.eventNameTextView, "field 'eventNameTextView'", TextView.class);
    target.customerNameTextView = Utils.findRequiredViewAsType(source, R.id.customerNameTextView, "field 'customerNameTextView'", TextView.class);
    target.customerPhoneTextView = Utils.findRequiredViewAsType(source, R.id.customerPhoneTextView, "field 'customerPhoneTextView'", TextView.class);
    target.customerEmailTextView = Utils.findRequiredViewAsType(source, R.id.customerEmailTextView, "field 'customerEmailTextView'", TextView.class);
    target.eventPlaceNameTextView = Utils.findRequiredViewAsType(source, R.id.eventPlaceNameTextView, "field 'eventPlaceNameTextView'", TextView.class);
    target.eventAddressNameTextView = Utils.findRequiredViewAsType(source, R.id.eventAddressNameTextView, "field 'eventAddressNameTextView'", TextView.class);
    target.eventDateTextView = Utils.findRequiredViewAsType(source, R.id.eventDateTextView, "field 'eventDateTextView'", TextView.class);
    target.eventTimeTextView = Utils.findRequiredViewAsType(source, R.id.eventTimeTextView, "field 'eventTimeTextView'", TextView.class);
    target.grandTotalTextView = Utils.findRequiredViewAsType(source, R.id.grandTotalTextView, "field 'grandTotalTextView'", TextView.class);
    target.sfeeText = Utils.findRequiredViewAsType(source, R.id.sfeeText, "field 'sfeeText'", TextView.class);
    target.sfeeTextView = Utils.findRequiredViewAsType(source, R.id.sfeeTextView, "field 'sfeeTextView'", TextView.class);
    target.gfeeText = Utils.findRequiredViewAsType(source, R.id.gfeeText, "field 'gfeeText'", TextView.class);
    target.gfeeTextView = Utils.findRequiredViewAsType(source, R.id.gfeeTextView, "field 'gfeeTextView'", TextView.class);
    target.bookingIdTextView = Utils.findRequiredViewAsType(source, R.id.bookingIdTextView, "field 'bookingIdTextView'", TextView.class);
    target.verifiedText = Utils.findRequiredViewAsType(source, R.id.verifiedText, "field 'verifiedText'", TextView.class);
    target.qrImageView = Utils.findRequiredViewAsType(source, R.id.qrImageView, "field 'qrImageView'", ImageView.class);
    target.ticketListView = Utils.findRequiredViewAsType(source, R.id.ticketListView, "field 'ticketListView'", ListView.class);
    target.scannedLayout = Utils.findRequiredViewAsType(source, R.id.scannedLayout, "field 'scannedLayout'", LinearLayout.class);
    target.ticketScannedTextView = Utils.findRequiredViewAsType(source, R.id.ticketScannedTextView, "field 'ticketScannedTextView'", TextView.class);
    target.remainingTicketTextView = Utils.findRequiredViewAsType(source, R.id.remainingTicketTextView, "field 'remainingTicketTextView'", TextView.class);
    target.scanButton = Utils.findRequiredViewAsType(source, R.id.scanButton, "field 'scanButton'", Button.class);
    target.additionalFeeRecyclerView = Utils.findRequiredViewAsType(source, R.id.additionalFeeRecyclerView, "field 'additionalFeeRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so that this.target can be released before the fields
    // are cleared through the copy.
    EventBookingSuccessScreen target = this.target;
    // A repeated unbind reaches this check with a null target and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references into the view tree. Any later use of
    // these fields from the activity will then throw NullPointerException.
    target.contentLayout = null;
    target.eventErrorImage = null;
    target.eventImageView = null;
    target.eventNameTextView = null;
    target.customerNameTextView = null;
    target.customerPhoneTextView = null;
    target.customerEmailTextView = null;
    target.eventPlaceNameTextView = null;
    target.eventAddressNameTextView = null;
    target.eventDateTextView = null;
    target.eventTimeTextView = null;
    target.grandTotalTextView = null;
    target.sfeeText = null;
    target.sfeeTextView = null;
    target.gfeeText = null;
    target.gfeeTextView = null;
    target.bookingIdTextView = null;
    target.verifiedText = null;
    target.qrImageView = null;
    target.ticketListView = null;
    target.scannedLayout = null;
    target.ticketScannedTextView = null;
    target.remainingTicketTextView = null;
    target.scanButton = null;
    target.additionalFeeRecyclerView = null;
  }
}
