/*
 * Declares the knowledge-base HTTP calls for Retrofit. Most reads put the language code first in
 * the path, so the same article or category id is fetched once per language. The rating and view
 * calls carry no language in their path. A rating is created with rateArticle and is later changed
 * through updateArticleRating by the rating id that came back.
 */
package com.synevik.library.repository.remote.api

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.application.NParseUrlResult
import com.synevik.library.repository.models.remote.chats.NRecordResponse
import com.synevik.library.repository.models.remote.knowledge_base.article.NKbArticleResponse
import com.synevik.library.repository.models.remote.knowledge_base.authentication.NKbAuthenticationResponse
import com.synevik.library.repository.models.remote.knowledge_base.categories.NKbCategoriesResponse
import com.synevik.library.repository.models.remote.knowledge_base.categories.NKbCategory
import com.synevik.library.repository.models.remote.knowledge_base.config.NKbConfigResponse
import com.synevik.library.repository.models.remote.knowledge_base.search.NKbSearchResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The organization's knowledge base ("<organization>.crunch.<zone>"), in the language given.
 */
interface KbApi {

    /**
     * The only read here that takes no locale.
     */
    @GET("kb/config")
    suspend fun getKnowledgeBaseConfig(): NKbConfigResponse

    @GET("kb/{locale}/categories")
    suspend fun getCategories(@Path("locale") locale: String): NKbCategoriesResponse

    /**
     * The category comes wrapped in a data object and is unwrapped through CategoryResponse,
     * below.
     */
    @GET("kb/{locale}/categories/{id}")
    suspend fun getCategory(@Path("locale") locale: String, @Path("id") categoryId: Int): CategoryResponse

    @GET("kb/{locale}/articles/{id}")
    suspend fun getArticle(@Path("locale") locale: String, @Path("id") articleId: Int): NKbArticleResponse

    /**
     * Each map entry becomes a query parameter of the search, next to the locale in the path.
     */
    @GET("kb/{locale}/search")
    suspend fun searchKbArticlesAsync(
        @Path("locale") locale: String,
        @QueryMap query: Map<String, String>
    ): NKbSearchResponse

    /** Whether the article helped; the answer names the stored rating. */
    @POST("kb/articles/{id}/ratings")
    suspend fun rateArticle(
        @Path("id") articleId: Int,
        @Body rating: Map<String, @JvmSuppressWildcards Any>
    ): NRecordResponse

    /**
     * Takes the rating's own id as returned by rateArticle, not the article id.
     */
    @PUT("kb/ratings/{ratingId}")
    suspend fun updateArticleRating(
        @Path("ratingId") ratingId: Int,
        @Body rating: Map<String, @JvmSuppressWildcards Any>
    ): NRecordResponse

    /**
     * Records one view of an article; the map body holds the details of the view.
     */
    @POST("kb/articles/{id}/views")
    suspend fun addArticleView(
        @Path("id") articleId: Int,
        @Body view: Map<String, @JvmSuppressWildcards Any>
    ): NRecordResponse

    /** Opens a password-protected knowledge base. */
    @POST("kb/signin")
    suspend fun signIn(@Body credentials: Map<String, String>): NKbAuthenticationResponse

    /** Tells what a link points at, e.g. an article of this knowledge base. */
    @GET("kb/parse")
    suspend fun parseUrl(@Query("url") url: String): NParseUrlResult

    /**
     * Unwraps the data object of a single-category answer for getCategory.
     */
    class CategoryResponse(
        @SerializedName("data") val data: NKbCategory,
    )
}
