package com.dalbetec.android.sevenfriday

import backend.BackendServer

/**
 * The backend stand-in on a free loopback port, with the app's "api.base.url" setting pointing at
 * it. Touch [server] before anything reads NetworkManager: its base URL is fixed at first use.
 */
object TestBackend {
    val server: BackendServer = BackendServer.start(0).also {
        System.setProperty("api.base.url", it.baseUrl())
    }
}
