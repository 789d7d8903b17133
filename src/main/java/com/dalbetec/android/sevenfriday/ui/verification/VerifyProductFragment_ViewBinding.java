/*
 * Wires a VerifyProductFragment to its layout: three TextViews and four Buttons are looked up by
 * id and stored in the fragment's fields, and each button's click is routed to one fragment
 * method. The binding keeps its own reference to every clickable view so unbind can detach the
 * listeners after the fragment's fields are cleared. Construction needs a source holding all seven
 * ids, and unbind may follow at most once.
 */
package com.dalbetec.android.sevenfriday.ui.verification;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbetec.android.sevenfriday.R;

public class VerifyProductFragment_ViewBinding implements Unbinder {
  private VerifyProductFragment target;

  /**
   * These four views are held here, apart from the target's fields, so that unbind can still reach
   * them after it has nulled the fragment's button fields.
   */
  private View firstOptionSecondaryButtonView;

  private View firstOptionActionButtonView;

  private View secondOptionSecondaryButtonView;

  private View secondOptionActionButtonView;

  @UiThread
  public VerifyProductFragment_ViewBinding(final VerifyProductFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.firstOptionMessage = Utils.findRequiredViewAsType(source, R.id.first_option_message, "field 'firstOptionMessage'", TextView.class);
    // The untyped lookup comes first so the same View can be kept for the listener; castView then
    // checks that it is a Button, and the message string names both the field and the method for
    // the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.first_option_secondary_action_button, "field 'firstOptionSecondaryButton' and method 'onFirstOptionSecondaryClicked'");
    target.firstOptionSecondaryButton = Utils.castView(view, R.id.first_option_secondary_action_button, "field 'firstOptionSecondaryButton'", Button.class);
    firstOptionSecondaryButtonView = view;
    // Clicks go through the library's debouncing listener, which calls doClick; the handler uses
    // the final target parameter, not this.target, so unbind clearing this.target does not affect
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirstOptionSecondaryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.first_option_action_button, "field 'firstOptionActionButton' and method 'onFirstOptionClicked'");
    target.firstOptionActionButton = Utils.castView(view, R.id.first_option_action_button, "field 'firstOptionActionButton'", Button.class);
    firstOptionActionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirstOptionClicked();
      }
    });
    target.secondOptionMessage = Utils.findRequiredViewAsType(source, R.id.second_option_message, "field 'secondOptionMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.second_option_secondary_action_button, "field 'secondOptionSecondaryButton' and method 'onSecondOptionSecondaryClicked'");
    target.secondOptionSecondaryButton = Utils.castView(view, R.id.second_option_secondary_action_button, "field 'secondOptionSecondaryButton'", Button.class);
    secondOptionSecondaryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecondOptionSecondaryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.second_option_action_button, "field 'secondOptionActionButton' and method 'onSecondOptionClicked'");
    target.secondOptionActionButton = Utils.castView(view, R.id.second_option_action_button, "field 'secondOptionActionButton'", Button.class);
    secondOptionActionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecondOptionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.firstOptionMessage = null;
    target.firstOptionSecondaryButton = null;
    target.firstOptionActionButton = null;
    target.secondOptionMessage = null;
    target.secondOptionSecondaryButton = null;
    target.secondOptionActionButton = null;

    // Listener removal uses the saved views because the target's fields are already null here;
    // each view reference is then nulled so the binding holds no views.
    firstOptionSecondaryButtonView.setOnClickListener(null);
    firstOptionSecondaryButtonView = null;
    firstOptionActionButtonView.setOnClickListener(null);
    firstOptionActionButtonView = null;
    secondOptionSecondaryButtonView.setOnClickListener(null);
    secondOptionSecondaryButtonView = null;
    secondOptionActionButtonView.setOnClickListener(null);
    secondOptionActionButtonView = null;
  }
}
