/*
 * Returns a mutable reference to the fragment's mCompositeDisposable, letting callers read or
 * replace it.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import io.reactivex.disposables.CompositeDisposable
import kotlin.reflect.KMutableProperty0

internal fun UserCollectionFragment.compositeDisposableRef(): KMutableProperty0<CompositeDisposable?> =
        ::mCompositeDisposable
