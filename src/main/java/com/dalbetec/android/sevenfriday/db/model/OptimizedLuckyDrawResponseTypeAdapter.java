package com.dalbetec.android.sevenfriday.db.model;

import com.google.gson.TypeAdapter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

/**
 * Type adapter for LuckyDrawResponse
 */
public class OptimizedLuckyDrawResponseTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter  {
    private com.google.gson.Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;
    public OptimizedLuckyDrawResponseTypeAdapter(com.google.gson.Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /**
     * A JSON null is consumed and returns null. Anything else is parsed into a new
     * LuckyDrawResponse.
     */
    @Override
    public Object read(com.google.gson.stream.JsonReader reader) throws java.io.IOException  {
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
            reader.skipValue();
        } else {
            LuckyDrawResponse pojo = new LuckyDrawResponse();
            pojo.fromJson$0(gson, reader, optimizedJsonReader);
            return pojo;
        }
        return null;
    }

    /**
     * A null object is written as JSON null. Otherwise the object must be a LuckyDrawResponse, or
     * the cast fails.
     */
    @Override
    public void write(com.google.gson.stream.JsonWriter writer, Object pojo) throws java.io.IOException {
        if(pojo == null) {
            writer.nullValue();
        } else {
            ((LuckyDrawResponse)pojo).toJson$0(gson, writer, optimizedJsonWriter);
        }
    }
}
