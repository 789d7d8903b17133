/*
 * Binds a VerifyProductWithNfcFragment's title, message and status TextViews and sends clicks on
 * the back view to its onBackPressed. Only one view is clickable, so the binding tracks a single
 * listener to remove on unbind.
 */
package com.dalbetec.android.sevenfriday.ui.verification;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbetec.android.sevenfriday.R;

public final class VerifyProductWithNfcFragment_ViewBinding implements Unbinder {
  private VerifyProductWithNfcFragment target;

  private View backButtonView;

  @UiThread
  public VerifyProductWithNfcFragment_ViewBinding(final VerifyProductWithNfcFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // status is required like the other two; a layout without it throws here before the back view
    // is wired.
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    // The target has no field for back. backButtonView is its only reference, and unbind
    // uses it to remove the listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public final void unbind() {
    VerifyProductWithNfcFragment target = this.target;
    // A repeated unbind throws because the first call cleared target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.status = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
