/*
 * Binds three buttons of a VerifyProductNfcFragmentV2 and routes each click to a fragment method:
 * buttonScanWithPhone calls secondOptionAction, buttonScanWithStation calls secondOptionSecondary,
 * and buttonScanLuckyDraw calls scanLuckyOptionAction. The target's field names do not follow the
 * ids, so the pairing here is the reference for which button does what. Unbind clears the three
 * fields and then detaches listeners through the binding's own view references.
 */
package com.dalbetec.android.sevenfriday.ui.verification;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbetec.android.sevenfriday.R;

public final class VerifyProductNfcFragmentV2_ViewBinding implements Unbinder {
  private VerifyProductNfcFragmentV2 target;

  /**
   * Kept so unbind can remove listeners without reading the target's fields, which it nulls first.
   */
  private View buttonScanLuckyView;

  private View firstOptionActionButtonView;

  private View secondOptionButtonView;

  @UiThread
  public VerifyProductNfcFragmentV2_ViewBinding(final VerifyProductNfcFragmentV2 target, View source) {
    this.target = target;

    View view;
    // The error text passed here names both field and method, so a layout missing this id fails
    // with a message pointing to both.
    view = Utils.findRequiredView(source, R.id.buttonScanWithPhone, "field 'firstOptionActionButton' and method 'secondOptionAction'");
    target.firstOptionActionButton = Utils.castView(view, R.id.buttonScanWithPhone, "field 'firstOptionActionButton'", Button.class);
    firstOptionActionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secondOptionAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonScanWithStation, "field 'secondOptionButton' and method 'secondOptionSecondary'");
    target.secondOptionButton = Utils.castView(view, R.id.buttonScanWithStation, "field 'secondOptionButton'", Button.class);
    secondOptionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secondOptionSecondary();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonScanLuckyDraw, "field 'buttonScanLucky' and method 'scanLuckyOptionAction'");
    target.buttonScanLucky = Utils.castView(view, R.id.buttonScanLuckyDraw, "field 'buttonScanLucky'", Button.class);
    buttonScanLuckyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanLuckyOptionAction();
      }
    });
  }

  @Override
  public final void unbind() {
    VerifyProductNfcFragmentV2 target = this.target;
    // Only one unbind is allowed; a repeat call throws because target was set to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstOptionActionButton = null;
    target.secondOptionButton = null;
    target.buttonScanLucky = null;

    firstOptionActionButtonView.setOnClickListener(null);
    firstOptionActionButtonView = null;
    secondOptionButtonView.setOnClickListener(null);
    secondOptionButtonView = null;
    buttonScanLuckyView.setOnClickListener(null);
    buttonScanLuckyView = null;
  }
}
