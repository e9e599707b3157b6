/*
 * Turns a message JSON object into an NMessage: a private Gson with the TimeData adapter maps the
 * whole object by reflection, then four passes over the raw JsonObject patch the fields whose JSON
 * shape varies. Each pass is an obj.run block that leaves early through return@run when its key is
 * absent or has an unusable shape. The file pass must run before the attachments pass, because
 * array attachments are appended to whatever files it set.
 */
package com.synevik.library.repository.remote.deserializers

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.synevik.library.repository.models.remote.messages.NBroadcast
import com.synevik.library.repository.models.remote.messages.NFile
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.remote.messages.NMessageAttachment
import com.synevik.library.repository.models.remote.messages.NTechData
import com.synevik.library.repository.models.time.TimeData
import com.synevik.library.utils.extensions.getIntOrNull
import java.lang.reflect.Type

class NMessageItemDeserializer : JsonDeserializer<Any> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): Any {
        // A new Gson is built on every call and the passed context is not used, so only the
        // TimeData adapter applies to nested fields.
        val gson = GsonBuilder()
            .registerTypeAdapter(TimeData::class.java, TimeDataDeserializer())
            .create()
        val message = gson.fromJson(json, NMessage::class.java)
        val obj = json.asJsonObject

        obj.run {
            if (!obj.has("techData")) return@run

            val techData = obj["techData"]
            // An array-shaped techData is left as the reflective parse produced it; only an object
            // replaces it.
            if (techData !is JsonArray) {
                message.techData = gson.fromJson(techData, NTechData::class.java)
            }
        }

        obj.run {
            if (!obj.has("file")) return@run

            val file = obj["file"]
            message.files =
                if (file is JsonArray) {
                    gson.fromJson(file, object : TypeToken<List<NFile>>() {}.type)
                } else {
                    // Returning here skips the assignment, so a primitive or null file keeps the
                    // files from the reflective parse.
                    if (file !is JsonObject) return@run
                    listOf(gson.fromJson(file, NFile::class.java))
                }
        }

        obj.run {
            // Flat broadcast fields are folded into an NBroadcast only when no nested broadcast
            // exists; missing ids become -1 and missing types become 0.
            if (obj.has("broadcast")) return@run
            if (!obj.has("broadcastId")) return@run

            try {
                message.broadcast = NBroadcast(
                    broadcastId = obj.getIntOrNull("broadcastId") ?: -1,
                    broadcastType = obj.getIntOrNull("broadcastType") ?: 0,
                    broadcastSendingType = obj.getIntOrNull("broadcastSendingType") ?: 0,
                    broadcastChat = obj.getIntOrNull("broadcastChat") ?: -1
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (obj.has("attachments")) {
            val attachments = obj["attachments"]
            if (attachments is JsonArray) {
                // For example, one file plus two array attachments gives a three-item list, with
                // the file first.
                message.files = message.files.orEmpty() +
                        gson.fromJson<List<NFile>>(attachments, object : TypeToken<List<NFile>>() {}.type)
            } else {
                message.attachment = gson.fromJson(attachments, NMessageAttachment::class.java)
            }
        }

        return message
    }

}
