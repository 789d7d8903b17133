/*
 * Internal RxJava Consumer that forwards each accepted value to a wrapped function.
 */
package com.dalbetec.android.sevenfriday.ui.registration

import io.reactivex.functions.Consumer

internal class FunctionConsumerImpl(private val function: (Any?) -> Any) : Consumer<Any> {
    override fun accept(obj: Any?) {
        function(obj)
    }
}
