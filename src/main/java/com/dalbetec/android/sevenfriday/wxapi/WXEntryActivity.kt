/*
 * Receives callbacks from the WeChat SDK and records the auth code of a successful login. onCreate
 * creates the API object, hands the launching intent to handleIntent with this activity as event
 * handler, and finishes right away. onNewIntent routes later intents the same way. Results arrive
 * in onResp, which stores the code in the companion token, where other code can read it after this
 * activity closes.
 */
package com.dalbetec.android.sevenfriday.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.dalbetec.android.sevenfriday.R
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.disposables.CompositeDisposable

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var weChatApi: IWXAPI

    private lateinit var mCompositeDisposable: CompositeDisposable


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val APP_ID = "YOUR_WECHAT_APP_ID"
        setContentView(R.layout.activity_wxentry)
        weChatApi = WXAPIFactory.createWXAPI(this, APP_ID, true)
        mCompositeDisposable = CompositeDisposable()
        try {
            weChatApi.handleIntent(intent, this)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        mCompositeDisposable.clear()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        weChatApi.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq?) {
        Log.d("Wechat", baseReq.toString())
    }

    /**
     * An errCode of zero is the success value; for any other response, or a null one, token is
     * reset to null, so a code from an earlier login does not survive.
     */
    override fun onResp(baseResp: BaseResp?) {
        Log.d("Wechat", baseResp.toString())
        // Keeps the auth code only from a successful login response
        token = if (baseResp != null && baseResp.errCode == 0 && baseResp is SendAuth.Resp) baseResp.code
        else null
    }

    companion object {
        /**
         * Shared across instances, and null until a successful login response arrives.
         */
        var token: String? = null
    }
}
