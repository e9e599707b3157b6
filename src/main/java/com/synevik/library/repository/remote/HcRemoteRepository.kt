package com.synevik.library.repository.remote

import com.synevik.library.repository.models.remote.chats.NRecordResponse
import com.synevik.library.repository.models.remote.knowledge_base.config.NKbConfigData
import com.synevik.library.repository.remote.api.AuthApi
import com.synevik.library.repository.remote.api.BotApi
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.api.KbApi

/**
 * The SDK's server APIs, each behind the client its calls need: [api] with the customer's token,
 * [apiUpload] signed with the application's secret, [apiKb] for the knowledge base, [apiBot] for
 * bot answers and [apiAuth] for device sessions.
 */
class HcRemoteRepository(
    val api: HcApi,
    val apiUpload: HcApi,
    val apiKb: KbApi,
    val apiBot: BotApi,
    val apiAuth: AuthApi,
) {

    /** The knowledge base's settings; a knowledge base answers with exactly one. */
    suspend fun getKnowledgeBaseConfig(): NKbConfigData =
        apiKb.getKnowledgeBaseConfig().data.first()

    /**
     * Rates an article: [recordId] is the rating given, [text] the article's language, and
     * [unsentRecordId] the rating given before, or -1 for a first one.
     */
    suspend fun rateArticle(articleId: Int, recordId: Int, text: String?, unsentRecordId: Int): NRecordResponse =
        apiKb.rateArticle(articleId, mapOf("recordId" to recordId, "text" to text.orEmpty(), "unsentRecordId" to unsentRecordId))

    /** Signs in to a password-protected knowledge base; returns the session token. */
    suspend fun signInKb(password: String): String =
        apiKb.signIn(mapOf("password" to password)).sessionToken
}
