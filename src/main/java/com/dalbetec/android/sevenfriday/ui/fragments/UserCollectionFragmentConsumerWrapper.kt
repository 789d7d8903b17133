/*
 * An internal RxJava Consumer that forwards each accepted value, null included, to the wrapped
 * function.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import io.reactivex.functions.Consumer

internal class UserCollectionFragmentConsumerWrapper(
    private val function: (Any?) -> Unit
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
