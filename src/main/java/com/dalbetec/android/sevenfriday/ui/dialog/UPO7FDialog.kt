/*
 * Shows an alert with no title whose title, message and button text come from string resources
 * supplied by the caller; the button closes the dialog and then runs completionButtonAction. When
 * doNotShowAgain is true, a hidden check box is revealed and its state is kept in
 * dontShowAgainChecked. onStop then stores the current time under alertId through
 * SFPreferenceManager, recording when the user opted out.
 */
package com.dalbetec.android.sevenfriday.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.util.SFPreferenceManager

class UPO7FDialog(context: Context,
                  private val alertId: String,
                  private val cancelable: Boolean = true,
                  private val textTitleResource: Int,
                  private val textMessageResource: Int,
                  private val textButtonResource: Int,
                  private val doNotShowAgain: Boolean = false,
                  private val completionButtonAction: () -> Unit
) : Dialog(context) {

    /**
     * Starts false, so closing without touching the box stores nothing.
     */
    private var dontShowAgainChecked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.alert_dialog_upo7f_layout)
        setCancelable(cancelable)

        findViewById<AppCompatTextView>(R.id.textViewDialogTitle).setText(textTitleResource)
        findViewById<AppCompatTextView>(R.id.textViewDialogMessage).setText(textMessageResource)
        val buttonAlertAction = findViewById<Button>(R.id.buttonAlertAction)
        buttonAlertAction.setText(textButtonResource)
        buttonAlertAction.setOnClickListener {
            dismiss()
            completionButtonAction()
        }
        if (doNotShowAgain) {
            // The timestamp is written on dismiss only if the box is still checked.
            val checkBoxDontShowAgain = findViewById<CheckBox>(R.id.checkBoxDontShowAgain)
            checkBoxDontShowAgain.visibility = View.VISIBLE
            // remembers the current state of the check box
            checkBoxDontShowAgain.setOnCheckedChangeListener { buttonView, isChecked ->
                dontShowAgainChecked = isChecked
            }
        }
    }

    /**
     * Dialog calls onStop whenever it is dismissed, whether by the button, a back press or an
     * outside touch, so the opt-out is saved in each of these cases.
     */
    override fun onStop() {
        super.onStop()
        if (doNotShowAgain && dontShowAgainChecked) {
            SFPreferenceManager.setValue(alertId, System.currentTimeMillis())
        }
    }
}
