/*
 * Adapts a Kotlin function to an RxJava Consumer by handing it each accepted value.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import io.reactivex.functions.Consumer

class UserCollectionFragmentConsumerAdapter(
    private val function: (Any?) -> Unit
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
