/*
 * Lets Gson read a Description that arrives either as a bare string or as a full JSON object.
 */
package com.dalbetec.android.sevenfriday.db.model.nft

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class DescriptionAdapter : TypeAdapter<Description>() {
    override fun write(out: JsonWriter?, value: Description?) {

    }

    override fun read(`in`: JsonReader?): Description {
        var descr = Description()
        // Only the peeked token picks the branch. A STRING token becomes the intro, with list left
        // null. For any other token, the fresh empty Description is returned.
        val nextType = `in`!!.peek()
        if (JsonToken.STRING == nextType) {
            descr.intro = `in`.nextString()
        }

        if (JsonToken.BEGIN_OBJECT == nextType) {
            // This inner Gson has no adapters registered, so it maps the object's fields by
            // reflection.
            val json = Gson().fromJson<Description>(`in`, object : TypeToken<Description>() {

            }.type)
            descr = json
        }
        return descr
    }
}
