/*
 * Binds the event fragment's list view and error text view from an inflated layout and clears them
 * again on unbind. The constructor fails through Utils.findRequiredViewAsType if either id is
 * missing or names a view of another type. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.galtedex.merchant.tabevent;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtedex.merchant.R;

public class EventListScreen_ViewBinding implements Unbinder {
  private EventListScreen target;

  public EventListScreen_ViewBinding(EventListScreen target, View source) {
    this.target = target;

    target.eventListView = Utils.findRequiredViewAsType(source, R.id.eventListView, "field 'eventListView'", ListView.class);
    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.errorImageView, "field 'errorImageView'", TextView.class);
  }

  @Override
  public void unbind() {
    EventListScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventListView = null;
    target.errorImageView = null;
  }
}
