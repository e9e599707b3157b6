/*
 * Builds an NRequestError from an error JSON body, reading code as a string and taking the message
 * from either of its two shapes.
 */
package com.synevik.library.repository.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.synevik.library.repository.models.NRequestError
import java.lang.reflect.Type

class ResponseErrorDeserializer : JsonDeserializer<Any> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): Any {
        val obj = json?.asJsonObject
        val code = obj?.get("code")?.asString

        val messageField = obj?.get("message")
        // The message is either an object holding an "info" field or a plain string
        val message: String? = if (obj != null && messageField is JsonObject) {
            obj["message"].asJsonObject.get("info")?.asString
        } else if (obj != null) {
            messageField?.asString
        } else null
        // A null element or an absent message yields an empty message; for example
        // {"code":"x","message":{"info":"Denied"}} gives message Denied and code x.
        return NRequestError (
            message = message ?: "",
            code = code
        )
    }

}
