/*
 * Gives Gson an adapter for every enum type. It writes each constant as its toString in lower case
 * and reads those same strings back. For non-enum types create returns null, so Gson falls through
 * to other factories.
 */
package com.synevik.library.utils.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Locale

class LowercaseEnumTypeAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val adapter: TypeAdapter<T>? = if (type.rawType?.isEnum == true) {
            val enumType: Class<T> = type.rawType as Class<T>
            // Keyed by lowercased toString, so a constant BLUE_SKY gets the key blue_sky;
            // Locale.US keeps the result the same whatever the device language.
            val enums =
                enumType.enumConstants?.associate { it.toString().lowercase(Locale.US) to it }
                    .orEmpty()

            object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T?) {
                    if (value == null) out.nullValue() else out.value(value.toString().lowercase(Locale.US))
                }

                override fun read(reader: JsonReader): T? = when (reader.peek()) {
                    JsonToken.NULL -> {
                        reader.nextNull()
                        null
                    }
                    else -> enums[reader.nextString()]
                }
            }
        } else {
            null
        }
        return adapter
    }
}
