// Part of the stand-in support-chat service (see ChatServer): the knowledge base the SDK reads
// from https://<organization>.crunch.<host>/, kept from a small seed set in two languages, with
// search, article ratings and an optional password (protect) that a session token unlocks.
package standin.chat

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.mockwebserver.MockResponse
import org.json.JSONArray
import org.json.JSONObject
import standin.chat.ChatRequest.Companion.fail
import standin.chat.ChatRequest.Companion.ok
import standin.chat.ChatServer.json

class KnowledgeBase {
    class Text(val title: String, val body: String)

    class Category(val id: Int, val slug: String, val titles: Map<String, String>)

    class Section(val id: Int, val categoryId: Int, val slug: String, val titles: Map<String, String>)

    class Article(val id: Int, val sectionId: Int, val slug: String, val texts: Map<String, Text>) {
        var views = 0
        var helpful = 0
        var notHelpful = 0
    }

    val languages = listOf("en", "ru")
    val primary = "en"
    val categories = listOf(
        Category(1, "rides", mapOf("en" to "Rides", "ru" to "Поездки")),
        Category(2, "payments", mapOf("en" to "Payments", "ru" to "Оплата")),
    )
    val sections = listOf(
        Section(11, 1, "starting", mapOf("en" to "Starting a ride", "ru" to "Начало поездки")),
        Section(12, 1, "parking", mapOf("en" to "Parking", "ru" to "Парковка")),
        Section(21, 2, "cards", mapOf("en" to "Cards and wallet", "ru" to "Карты и кошелёк")),
    )
    val articles = listOf(
        Article(101, 11, "unlock-scooter", mapOf(
            "en" to Text("How to unlock a scooter", "<p>Scan the QR code on the handlebar or enter the scooter number by hand.</p>"),
            "ru" to Text("Как разблокировать самокат", "<p>Отсканируйте QR-код на руле или введите номер самоката вручную.</p>"),
        )),
        Article(102, 11, "group-ride", mapOf(
            "en" to Text("Riding as a group", "<p>Add up to four scooters to one ride and pay for all of them from your wallet.</p>"),
        )),
        Article(103, 12, "parking-photo", mapOf(
            "en" to Text("Finishing with a parking photo", "<p>Park in a marked zone and take a photo of the scooter to finish the ride.</p>"),
            "ru" to Text("Фото парковки", "<p>Припаркуйтесь в отмеченной зоне и сфотографируйте самокат, чтобы завершить поездку.</p>"),
        )),
        Article(201, 21, "add-card", mapOf(
            "en" to Text("Adding a payment card", "<p>Open the wallet, tap Add card and confirm the card with 3-D Secure.</p>"),
            "ru" to Text("Добавление карты", "<p>Откройте кошелёк, нажмите «Добавить карту» и подтвердите карту через 3-D Secure.</p>"),
        )),
    )

    /** Set by [protect]: the knowledge base then answers 403 password_authorization_required until signed in. */
    @Volatile
    var password: String? = null
        private set
    private val sessions = ConcurrentHashMap.newKeySet<String>()
    private val ratings = ConcurrentHashMap<Int, Pair<Int, Int>>()
    private val ratingIds = AtomicInteger(1)

    private val resources = setOf("config", "categories", "sections", "articles", "search", "ratings", "signin", "auth", "parse")

    fun protect(password: String?) {
        this.password = password
        sessions.clear()
    }

    fun handle(call: ChatRequest): MockResponse? {
        // kb/<resource>/… or kb/<locale>/<resource>/…
        val rest = call.segments.drop(1)
        val localized = rest.isNotEmpty() && rest[0] !in resources
        val p = if (localized) rest.drop(1) else rest
        val lang = (if (localized) rest[0] else call.param("locale", "langTag"))?.takeIf { it in languages } ?: primary
        if (p == listOf("signin") || p == listOf("auth")) return signIn(call)
        if (password != null && call.header("Session-Token").orEmpty() !in sessions) {
            fail(403, "password_authorization_required", "This knowledge base requires a password")
        }
        val id = p.getOrNull(1)?.toIntOrNull()
        return when (p.firstOrNull()) {
            "config" -> ok(json("data" to JSONArray().put(json(
                "cname" to null, "hasPublishedArticles" to true, "headerText" to "How can we help?",
                "languages" to JSONArray(languages.map { json("active" to true, "langTag" to it, "primary" to (it == primary)) }),
            ))))
            "categories" -> if (id == null) {
                ok(json("data" to JSONArray(categories.map { categoryJson(it, lang, false) })))
            } else {
                ok(json("data" to categoryJson(categories.firstOrNull { it.id == id } ?: fail(404, "category_not_found"), lang, true)))
            }
            "sections" -> ok(json("data" to sectionJson(sections.firstOrNull { it.id == id } ?: fail(404, "section_not_found"), lang)))
            "articles" -> {
                val article = articles.firstOrNull { it.id == id } ?: fail(404, "article_not_found")
                when (p.getOrNull(2)) {
                    null -> ok(json("data" to articleJson(article, lang)))
                    "views" -> ok(json("data" to json("id" to synchronized(article) { ++article.views })), 201)
                    "rating", "ratings", "rate" -> rate(call, article, null)
                    else -> null
                }
            }
            "ratings" -> rate(call, null, id)
            "search" -> search(call.param("query", "q").orEmpty(), lang)
            "parse" -> parse(call.param("url") ?: fail(400, "url_required"), lang)
            else -> null
        }
    }

    private fun signIn(call: ChatRequest): MockResponse {
        val given = call.param("password") ?: fail(400, "password_required")
        if (password != null && given != password) fail(403, "unauthorized", "The password is wrong")
        val token = UUID.randomUUID().toString()
        sessions += token
        return ok(json("sessionToken" to token, "data" to json("sessionToken" to token)))
    }

    /** A rating is helpful (positive value or "helpful") or not; re-rating moves the vote. */
    private fun rate(call: ChatRequest, given: Article?, ratingId: Int?): MockResponse {
        val value = call.param("rating", "recordId", "type", "value") ?: fail(400, "rating_required")
        val helpful = value == "helpful" || value == "true" || (value.toIntOrNull() ?: 0) > 0
        val existing = (ratingId ?: call.intParam("ratingId", "unsentRecordId"))?.let { id -> ratings[id]?.let { id to it } }
        val article = given ?: existing?.let { (_, r) -> articles.first { it.id == r.first } } ?: fail(404, "rating_not_found")
        val id = existing?.first ?: ratingIds.getAndIncrement()
        synchronized(article) {
            existing?.second?.let { (_, old) -> if (old > 0) article.helpful-- else article.notHelpful-- }
            if (helpful) article.helpful++ else article.notHelpful++
        }
        val type = if (helpful) 1 else 0
        ratings[id] = article.id to type
        return ok(json("data" to json("id" to id, "article" to article.id, "type" to type, "text" to call.param("text"))))
    }

    private fun search(query: String, lang: String): MockResponse {
        val q = query.trim().lowercase()
        fun hit(s: String?) = q.isNotEmpty() && s?.lowercase()?.contains(q) == true
        val result = json(
            "categories" to JSONArray(categories.filter { hit(it.titles[lang]) }.map { categoryJson(it, lang, false) }),
            "sections" to JSONArray(sections.filter { hit(it.titles[lang]) }.map { sectionJson(it, lang) }),
            "articles" to JSONArray(articles.filter { a -> a.texts[lang]?.let { hit(it.title) || hit(it.body) } == true }.map { articleJson(it, lang) }),
        )
        return ok(json("data" to json("result" to result)))
    }

    /** An article, section or category link (…/<lang>/<kind>s/<slug or id>) to what it names. */
    private fun parse(url: String, lang: String): MockResponse {
        val parts = url.substringBefore('?').trimEnd('/').split('/')
        val key = parts.last()
        val kind = parts.getOrNull(parts.size - 2)?.removeSuffix("s") ?: fail(404, "not_found")
        val id = when (kind) {
            "article" -> articles.firstOrNull { it.slug == key || it.id.toString() == key }?.id
            "section" -> sections.firstOrNull { it.slug == key || it.id.toString() == key }?.id
            "categorie", "category" -> categories.firstOrNull { it.slug == key || it.id.toString() == key }?.id
            else -> null
        } ?: fail(404, "not_found", "Nothing at $url")
        val tag = parts.firstOrNull { it in languages } ?: lang
        return ok(json("data" to json("id" to id, "kind" to if (kind == "categorie") "category" else kind, "langTag" to tag)))
    }

    private fun categoryJson(c: Category, lang: String, full: Boolean): JSONObject {
        val own = sections.filter { it.categoryId == c.id }
        return json(
            "id" to c.id, "title" to (c.titles[lang] ?: c.titles[primary]), "slug" to c.slug, "description" to null,
            "pageTitle" to c.titles[lang], "createdAt" to "2024-01-15 10:00:00",
            "hasPublishedArticles" to own.any { s -> articles.any { it.sectionId == s.id } },
            "sections" to JSONArray(own.map { sectionJson(it, lang, full) }),
            "articles" to JSONArray(),
        )
    }

    private fun sectionJson(s: Section, lang: String, withArticles: Boolean = true): JSONObject {
        val own = articles.filter { it.sectionId == s.id }
        return json(
            "id" to s.id, "title" to (s.titles[lang] ?: s.titles[primary]), "description" to null, "slug" to s.slug,
            "articlesCount" to own.size, "childrenIds" to JSONArray(), "position" to s.id, "parentId" to s.categoryId,
            "hasChildren" to own.isNotEmpty(),
            "articles" to JSONArray(if (withArticles) own.map { articleJson(it, lang) } else emptyList()),
        )
    }

    private fun articleJson(a: Article, lang: String): JSONObject {
        val text = a.texts[lang] ?: a.texts.getValue(primary)
        val section = sections.first { it.id == a.sectionId }
        val category = categories.first { it.id == section.categoryId }
        return synchronized(a) {
            json(
                "id" to a.id, "title" to text.title, "body" to text.body, "slug" to a.slug, "sortOrder" to a.id,
                "section" to json("id" to section.id, "title" to section.titles[lang], "slug" to section.slug),
                "category" to json("id" to category.id, "title" to category.titles[lang], "slug" to category.slug),
                "sectionPosition" to section.id, "authorName" to "Support team", "authorAvatar" to null,
                "publishedAt" to "2024-01-15 10:00:00", "createdAt" to "2024-01-15 10:00:00", "updatedAt" to "2024-02-01 12:00:00",
                "viewsCount" to a.views, "helpfulCount" to a.helpful, "notHelpfulCount" to a.notHelpful,
                "summary" to text.body.replace(Regex("<[^>]+>"), "").take(80), "keywords" to JSONArray(), "tags" to JSONArray(),
                "ratingsCount" to json("helpful" to a.helpful, "notHelpful" to a.notHelpful),
                "language" to (if (a.texts.containsKey(lang)) lang else primary), "visibilityFlag" to true,
                "languages" to JSONArray(a.texts.keys.toList()),
            )
        }
    }
}
