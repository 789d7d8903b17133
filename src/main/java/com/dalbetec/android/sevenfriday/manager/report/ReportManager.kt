/*
 * Sends a report or block request for an id and, on a 200 reply, refreshes the signed-in user from
 * the server and stores it locally. makeReport saves the report type and posts the request on an
 * IO thread. It hands the main-thread reply to the report handler only for the type "report", and
 * to the block handler for any other type. Both success paths call updateUser, whose result saves
 * the user and calls the listener only for "block". Every subscription goes into one
 * CompositeDisposable, so dispose cancels both the post and the user refresh.
 */
package com.dalbetec.android.sevenfriday.manager.report

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.Button
import android.widget.Toast
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.ReportModel
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class ReportManager(private val context: Context,
                    private var reportManagerListener: ReportManagerListener?) {

    //region Disposable
    private var mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    //endregion

    private var reportType: String? = null

    /** Drops the running report and profile requests; their owner calls it when it is destroyed. */
    fun dispose() {
        mCompositeDisposable.clear()
    }

    //region Report
    fun makeReport(id: Int, reportType: String, reason: String) {
        // Kept in a field because onGetUserSuccess runs later and reads it; a second makeReport
        // before that reply arrives overwrites it.
        this.reportType = reportType

        val token = HelperUtilities.getAuthToken(context)
        val reportModel = ReportModel(id, reportType, reason)

        val networkManager = NetworkManager.getInstance()
            .postReport(token, reportModel)

        mCompositeDisposable.add(networkManager
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Only the exact string "report" gets the dialog; "block" or any other value shows
                // the "Success" toast instead.
                if (reportType == "report") {
                    handleReportResponse(it)
                } else {
                    handleBlockResponse(it)
                }
            }, {
                handleReportError(it)
            })
        )
    }

    private fun handleReportResponse(response: Response<Void>) {
        // Only code 200 counts as success, so a 201 or 204 also shows the error toast; Retrofit
        // passes HTTP error codes here as a Response, not to handleReportError.
        if (response.code() == 200) {
            updateUser()
            showDialogSuccesReport()
        } else {
            Toast.makeText(context, "Something gone wrong", Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleBlockResponse(response: Response<Void>) {
        if (response.code() == 200) {
            updateUser()
            Toast.makeText(context, "Success", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, "Something gone wrong", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Network or parsing failures are logged and the user sees an error message.
     */
    private fun handleReportError(error: Throwable) {
        error.printStackTrace()
        Toast.makeText(context, "Something gone wrong", Toast.LENGTH_SHORT).show()
    }
    //endregion

    private fun showDialogSuccesReport() {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps cannot close the dialog, so buttonClose is the only way to
        // dismiss it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_succes_report)
        val buttonClose = dialog.findViewById<Button>(R.id.buttonClose)
        buttonClose.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    //region Update User
    private fun updateUser() {
        val token = HelperUtilities.getAuthToken(context)
        // Runs only after a successful post; on failure the user is not refreshed and only a stack
        // trace is printed.
        val selfUserRequest = NetworkManager.getInstance().getSelfUser(token)

        mCompositeDisposable.add(selfUserRequest
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onGetUserSuccess(it)
            }, {
                onGetUserError(it)
            })
        )
    }

    private fun onGetUserError(t: Throwable) {
        t.printStackTrace()
    }

    private fun onGetUserSuccess(userData: UserData) {
        // The user is stored for both reports and blocks; only the listener call depends on the
        // type.
        DatabaseUtilities.getInstance().setupUser(userData.user)
        if(reportType != null) {
            // The comparison is exact and case-sensitive, so "Block" would not notify the
            // listener.
            if(reportType.equals("block")) {
                reportManagerListener?.onBlockSuccess()
            }
        }
    }
    //endregion

    interface ReportManagerListener{
        fun onBlockSuccess()
    }
}
