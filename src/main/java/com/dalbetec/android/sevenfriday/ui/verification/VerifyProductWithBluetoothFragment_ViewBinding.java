/*
 * Connects a VerifyProductWithBluetoothFragment to its layout: two TextViews and two Buttons go
 * into the fragment's fields, and three views get click handlers that call onScanClicked,
 * onLuckyDrawClicked and onBackPressed. The binding holds the three clickable views itself so
 * unbind can strip their listeners after it nulls the fragment's fields, including the back view,
 * which the fragment never holds.
 */
package com.dalbetec.android.sevenfriday.ui.verification;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbetec.android.sevenfriday.R;

public final class VerifyProductWithBluetoothFragment_ViewBinding implements Unbinder {
  private VerifyProductWithBluetoothFragment target;

  /**
   * One reference per clickable view; unbind dereferences each of them, so all three must have
   * been set by a completed constructor.
   */
  private View scanButtonView;

  private View luckyDrawButtonView;

  private View backButtonView;

  /**
   * Source must contain title, message, scan_button, scan_lucky_button and back_to_vtap_home. Any
   * missing id throws here.
   */
  @UiThread
  public VerifyProductWithBluetoothFragment_ViewBinding(final VerifyProductWithBluetoothFragment target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // Looked up untyped first so the same View serves both the Button cast and the listener; the
    // lucky draw button below repeats this pattern.
    view = Utils.findRequiredView(source, R.id.scan_button, "field 'scanButton' and method 'onScanClicked'");
    target.scanButton = Utils.castView(view, R.id.scan_button, "field 'scanButton'", Button.class);
    scanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_lucky_button, "field 'luckyDrawButton' and method 'onLuckyDrawClicked'");
    target.luckyDrawButton = Utils.castView(view, R.id.scan_lucky_button, "field 'luckyDrawButton'", Button.class);
    luckyDrawButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLuckyDrawClicked();
      }
    });
    // The target has no field for back_to_vtap_home. It is looked up only to attach the onBackPressed
    // listener, and backButtonView is its only reference.
    view = Utils.findRequiredView(source, R.id.back_to_vtap_home, "method 'onBackPressed'");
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
    VerifyProductWithBluetoothFragment target = this.target;
    // Throws on a second call, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.scanButton = null;
    target.luckyDrawButton = null;

    // The back view is cleared here too, even though the target has no field for it.
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
    luckyDrawButtonView.setOnClickListener(null);
    luckyDrawButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
