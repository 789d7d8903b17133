package com.dalbetec.android.sevenfriday.ui.activites

import io.reactivex.functions.Consumer

/**
 * Implementation of [Consumer] that delegates to a Kotlin function
 */
private class SamConsumer(private val function: (Any?) -> Any) : Consumer<Any?> {

    override fun accept(argument: Any?) {
        // The function's result is discarded, since accept returns nothing.
        function(argument)
    }
}
