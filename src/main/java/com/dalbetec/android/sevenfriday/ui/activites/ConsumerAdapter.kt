package com.dalbetec.android.sevenfriday.ui.activites

import io.reactivex.functions.Consumer

/**
 * Lets a Kotlin lambda act as an RxJava Consumer; the lambda's result is discarded.
 */
internal class ConsumerAdapter(private val function: Function1<Any?, Any?>) : Consumer<Any?> {


    override fun accept(value: Any?) {
        function(value)
    }
}
