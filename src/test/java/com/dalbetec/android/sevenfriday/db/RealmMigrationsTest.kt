package com.dalbetec.android.sevenfriday.db

import io.realm.DynamicRealm
import io.realm.RealmConfiguration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RealmMigrationsTest {

    @Test
    fun versionZeroSchemaIsBroughtUpToTheModelsAndASecondRunChangesNothing() {
        val config = RealmConfiguration.Builder().name("migration-v0").schemaVersion(3).build()
        DynamicRealm.getInstance(config).use { realm ->
            val schema = realm.schema
            schema.create("User").addField("id", Integer::class.java).addField("name", String::class.java)
            schema.create("UnlinkReason").addField("id", Int::class.java).addField("name", String::class.java)
            schema.create("ProductUnitModel").addField("serial", String::class.java)

            RealmMigrations().migrate(realm, 0, 3)

            assertTrue(schema.get("ProductUnitModel")!!.hasField("receipt"))
            assertTrue(schema.get("Receipt")!!.hasField("image"))
            assertTrue(schema.get("UnlinkReason")!!.hasField("nameZh"))
            val user = schema.get("User")!!
            listOf("newsletter", "type", "travelBookStats", "emojis", "travelBookEntries").forEach {
                assertTrue(it, user.hasField(it))
            }
            assertTrue(schema.get("TravelBookEntry")!!.hasField("accountEmojis"))

            val fields = user.fieldNames.toList()
            RealmMigrations().migrate(realm, 3, 3)
            assertTrue(fields == user.fieldNames.toList())
            assertFalse(schema.get("CountryObject")?.hasField("sortname") ?: false)
        }
    }
}
