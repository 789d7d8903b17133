/*
 * Shows a confirmation dialog with no title for deleting a post. Its cancel button only closes the
 * dialog, while its action button closes it and then runs the caller's completionButtonAction.
 * Closing by back press or an outside touch follows cancelable, which defaults to false.
 */
package com.dalbetec.android.sevenfriday.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.Button
import com.dalbetec.android.sevenfriday.R

class DeletePostDialog(context: Context,
                       private val cancelable: Boolean = false,
                       private val completionButtonAction: () -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.alert_dialog_delete_post_layout)
        setCancelable(cancelable)

        findViewById<Button>(R.id.buttonAlertCancel).setOnClickListener {
            dismiss()
        }

        findViewById<Button>(R.id.buttonAlertAction).setOnClickListener {
            dismiss()
            completionButtonAction()
        }
    }
}
