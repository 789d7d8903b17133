/*
 * Registers the product with the given rfid using the stored auth token, then reports the result.
 * addProduct sends the request on an IO thread and handles the reply on the main thread. A reply
 * without a message requests the user again and calls onSuccess. A reply with a message shows it
 * as a toast and makes no callback. A failure shows an error dialog and then calls onError.
 */
package com.dalbetec.android.sevenfriday.handler.riley_token

import android.app.AlertDialog
import android.content.Context
import android.widget.Toast

import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.ProductResponse
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.RxCallsHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

class RileyTokenHandlerComponent(private val context: Context,
                                 private val rfid: String,
                                 private val mCompositeDisposable: CompositeDisposable)
{

    /**
     * Optional; set it before addProduct to receive callbacks.
     */
    var rileyTokenHandlerListener: RileyTokenHandlerListener? = null

    private fun getErrorObject(error: Throwable): JSONObject?
    {
        return if (error is HttpException)
        {
            // Reading the error body consumes it, so it can be parsed only once. A body that is
            // not JSON gives no error object.
            val errorsResponseBody: ResponseBody? = error.response()?.errorBody()
            val errorsRawJson: String? = errorsResponseBody?.string()
            // The return inside let leaves getErrorObject itself. With no error body, the if
            // branch evaluates to null.
            errorsRawJson?.let {
                return try { JSONObject(it) } catch (e: JSONException) { null }
            }
        }
        else
            return null
    }

    private fun handleAddProductError(error: Throwable)
    {
        error.printStackTrace()
        // optString gives an empty string when the key is absent, so the Throwable's message is
        // used only when no JSON object was parsed.
        showErrorAlert(getErrorObject(error)?.optString("message") ?: error.message.toString())
        rileyTokenHandlerListener?.onError()
    }

    private fun handleAddProductResponse(productResponse: ProductResponse)
    {
        // A non-empty message ends handling here: it is only toasted, with no user request and no
        // listener callback.
        if (!productResponse.message.isNullOrEmpty())
        {
            Toast.makeText(context.applicationContext, productResponse.message, Toast.LENGTH_SHORT).show()
            return
        }

        // Requests the user again through the same disposable set before notifying the listener.
        RxCallsHelper.getInstance().getSelfUser(context, mCompositeDisposable)
        rileyTokenHandlerListener?.onSuccess()
    }

    private fun showErrorAlert(message: String)
    {
        AlertDialog.Builder(context)
            .setTitle(R.string.error)
            .setMessage(message)
            .setPositiveButton(R.string.close) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .show()
    }

    fun addProduct()
    {
        // The request runs on an IO thread and results arrive on the main thread, where the toast
        // and dialog are built.
        val observable = NetworkManager.getInstance()
            .addProduct(HelperUtilities.getAuthToken(context),"application/json", rfid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        // The subscription is kept in the owner's mCompositeDisposable, which the owner clears when
        // it is destroyed. With no listener set, the result is dropped.
        mCompositeDisposable.add(observable.subscribe(
            { productResponse ->
                handleAddProductResponse(productResponse)
            }, { error ->
                handleAddProductError(error)
            }
        ))
    }
}
