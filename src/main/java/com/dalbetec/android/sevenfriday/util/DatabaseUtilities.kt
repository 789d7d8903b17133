package com.dalbetec.android.sevenfriday.util

import android.content.Context
import com.dalbetec.android.sevenfriday.db.realm.Category
import com.dalbetec.android.sevenfriday.db.realm.CityObject
import com.dalbetec.android.sevenfriday.db.realm.CountryObject
import com.dalbetec.android.sevenfriday.db.realm.Product
import com.dalbetec.android.sevenfriday.db.realm.Shop
import com.dalbetec.android.sevenfriday.db.realm.StateObject
import com.dalbetec.android.sevenfriday.db.realm.User
import io.realm.Realm
import io.realm.RealmModel

/**
 * The app's writes to the local database. Each call opens and closes its own Realm, so it may run
 * on any thread (the Rx chains call setupUser on io threads).
 */
class DatabaseUtilities private constructor() {

    /** The signed-in user is the only User row: it replaces the one stored before. */
    fun setupUser(user: User?) {
        if (user == null) return
        write { realm ->
            realm.delete(User::class.java)
            realm.copyToRealmOrUpdate(user)
        }
    }

    fun clearUser() = write { it.delete(User::class.java) }

    fun clearDB() = write { it.deleteAll() }

    /** Loads the country, state and city lists from the assets once; they have no primary key. */
    fun initializeCountriesStatesCities(context: Context) {
        val loaded = Realm.getDefaultInstance().use { it.where(CountryObject::class.java).findFirst() != null }
        if (loaded) return
        write { realm ->
            realm.copyToRealm(HelperUtilities.loadCountriesFromJSON(context))
            realm.copyToRealm(HelperUtilities.loadStatesFromJSON(context))
            realm.copyToRealm(HelperUtilities.loadCitiesFromJSON(context))
        }
    }

    fun insertOrUpdateShopList(shops: List<Shop>) = replace(Shop::class.java, shops)

    fun insertOrUpdateCategories(categories: List<Category>) = replace(Category::class.java, categories)

    fun insertOrUpdateProducts(products: List<Product>) = replace(Product::class.java, products)

    private fun <E : RealmModel> replace(type: Class<E>, items: List<E>) = write { realm ->
        realm.delete(type)
        realm.copyToRealmOrUpdate(items)
    }

    private fun write(block: (Realm) -> Unit) {
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { block(it) } }
    }

    companion object {
        val instance: DatabaseUtilities by lazy { DatabaseUtilities() }

        @JvmName("sharedInstance")
        fun getInstance() = instance
    }
}
