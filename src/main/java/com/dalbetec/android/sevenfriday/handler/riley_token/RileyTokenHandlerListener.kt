/*
 * Callbacks that RileyTokenHandlerComponent makes after addProduct succeeds or its request fails.
 */
package com.dalbetec.android.sevenfriday.handler.riley_token

interface RileyTokenHandlerListener {

    fun onSuccess()

    fun onError()

}
