// Part of the stand-in support-chat service (see ChatServer): one request as the handlers read it
// (path segments, query, JSON, form or multipart body, headers) and the JSON responses they give.
package standin.chat

import java.net.URLDecoder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

class ChatRequest(val request: RecordedRequest) {
    val method: String = request.method ?: "GET"
    val path: String = request.path ?: "/"
    private val url = "http://chat$path".toHttpUrl()

    /** Path segments without a leading "api", "v1"/"v2" or "sdk". */
    val segments: List<String> = url.pathSegments.filter { it.isNotEmpty() }
        .dropWhile { it == "api" || it == "sdk" || it.matches(Regex("v\\d+")) }

    private val contentType = request.getHeader("Content-Type").orEmpty()
    private val rawBody: ByteArray = request.body.readByteArray()

    /** JSON body (an array comes as {"data": [...]}), or form fields as strings, or empty. */
    val body: JSONObject = when {
        contentType.startsWith("application/x-www-form-urlencoded") -> JSONObject().apply {
            String(rawBody).split('&').filter { it.isNotEmpty() }.forEach {
                val (k, v) = (it.split('=', limit = 2) + "").take(2).map { s -> URLDecoder.decode(s, "UTF-8") }
                put(k, v)
            }
        }
        contentType.startsWith("multipart/") -> JSONObject()
        rawBody.isEmpty() -> JSONObject()
        else -> when (val value = JSONTokener(String(rawBody)).nextValue()) {
            is JSONObject -> value
            is JSONArray -> JSONObject().put("data", value)
            else -> JSONObject()
        }
    }

    fun header(name: String): String? = request.getHeader(name)

    /** Token from "Authorization: Bearer <token>", not the product form. */
    val bearer: String? get() = header("Authorization")?.removePrefix("Bearer ")?.trim()
        ?.takeIf { it.isNotEmpty() && !it.startsWith("product=") }

    fun query(name: String): String? = url.queryParameter(name)

    /** First value found under any of [names], in the query, then the body (top level or "data"). */
    fun param(vararg names: String): String? {
        for (n in names) query(n)?.let { return it }
        for (n in names) body.optValueString(n)?.let { return it }
        val data = body.optJSONObject("data") ?: return null
        for (n in names) data.optValueString(n)?.let { return it }
        return null
    }

    fun intParam(vararg names: String): Int? = param(*names)?.toDoubleOrNull()?.toInt()

    class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray)

    val parts: List<Part> by lazy {
        val boundary = contentType.toMediaTypeOrNull()?.parameter("boundary") ?: return@lazy emptyList()
        val reader = MultipartReader(Buffer().write(rawBody), boundary)
        val list = mutableListOf<Part>()
        while (true) {
            val part = reader.nextPart() ?: break
            val disposition = part.headers["Content-Disposition"].orEmpty()
            fun attr(key: String) = Regex("$key=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            list += Part(attr("name").orEmpty(), attr("filename"), part.headers["Content-Type"], part.body.readByteArray())
        }
        list
    }

    class Failure(val code: Int, val reason: String, message: String) : Exception(message)

    companion object {
        fun ok(value: Any, code: Int = 200): MockResponse = MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "application/json; charset=utf-8").setBody(value.toString())

        fun noContent(): MockResponse = MockResponse().setResponseCode(204)

        /** The error JSON goes in the body and, as the SDK's authenticator reads it, in the status line. */
        fun error(code: Int, reason: String, message: String): MockResponse {
            val json = JSONObject().put("code", reason).put("message", message).toString()
            return MockResponse().setStatus("HTTP/1.1 $code $json")
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(json)
        }

        fun fail(code: Int, reason: String, message: String = reason): Nothing = throw Failure(code, reason, message)

        private fun JSONObject.optValueString(name: String): String? =
            if (!has(name) || isNull(name)) null else get(name).toString()
    }
}
