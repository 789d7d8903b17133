/*
 * Adapts a Kotlin function into an RxJava Consumer, discarding its result.
 */
package com.dalbetec.android.sevenfriday.ui.registration

import io.reactivex.functions.Consumer

class FunctionConsumer(private val function: (Any?) -> Any) : Consumer<Any> {
    override fun accept(obj: Any?) {
        function(obj)
    }
}
