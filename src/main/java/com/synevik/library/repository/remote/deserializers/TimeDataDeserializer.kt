/*
 * Converts a JSON time value into TimeData milliseconds by trying whole seconds first, then
 * seconds with three fraction digits, then date-time text, while JSON null keeps the default
 * TimeData.
 */
package com.synevik.library.repository.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.synevik.library.repository.models.time.TimeData
import com.synevik.library.utils.extensions.parseTimeWithFormats
import java.lang.reflect.Type

class TimeDataDeserializer : JsonDeserializer<Any> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): Any {

        val timeData = TimeData()

        if (json is JsonNull) return timeData

        val timeValue = json.asString

        // A whole number is read as seconds, so "1700000000" becomes 1700000000000 ms.
        val time = timeValue.toLongOrNull()?.times(1000)
        if (time != null) {
            timeData.timeMillis = time
            return timeData
        }

        // A decimal such as "1234567890.123" fails toLongOrNull above; dropping the dot gives
        // 1234567890123 ms.
        val isUnixTime = timeValue.matches("\\d{10}\\.\\d{3}".toRegex())

        if (isUnixTime) {
            timeData.timeMillis = timeValue.replace(".", "").toLongOrNull() ?: 0L
            return timeData
        }

        // Any other string goes to parseTimeWithFormats with three patterns, the most precise
        // first.
        timeData.timeMillis = parseTimeWithFormats(timeValue, 
            "yyyy-MM-dd HH:mm:ss.SSS",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm"
        )

        return timeData
    }
}
