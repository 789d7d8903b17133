/*
 * Connects a RetailerInfoWindow to six TextViews in a source view, each found by id, and later
 * drops those links. Every lookup is required, so a source lacking any id throws in the
 * constructor before the remaining fields are set. No click listeners are attached, so unbind only
 * has fields to clear.
 */
package com.dalbetec.android.sevenfriday.ui.retailer.map;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetec.android.sevenfriday.R;

public final class RetailerInfoWindow_ViewBinding implements Unbinder {
  private RetailerInfoWindow target;

  @UiThread
  public RetailerInfoWindow_ViewBinding(RetailerInfoWindow target, View source) {
    this.target = target;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.zipCity = Utils.findRequiredViewAsType(source, R.id.zip_city, "field 'zipCity'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
  }

  @Override
  public final void unbind() {
    RetailerInfoWindow target = this.target;
    // A second unbind finds target already null and throws IllegalStateException rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.address = null;
    target.zipCity = null;
    target.country = null;
    target.email = null;
    target.phoneNumber = null;
  }
}
