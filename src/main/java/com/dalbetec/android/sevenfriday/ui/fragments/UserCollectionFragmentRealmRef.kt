/*
 * Returns a mutable reference to the fragment's realm property, for reading or replacing it.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import io.realm.Realm
import kotlin.reflect.KMutableProperty0

internal fun UserCollectionFragment.realmRef(): KMutableProperty0<Realm?> =
        ::realm
