/*
 * Loads one knowledge-base article into viewState and records the customer's rating of it.
 * loadArticle caches the fetched article and its id. rateArticle reads that cache, so it does
 * nothing until a load has succeeded.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.synevik.library.base.BaseViewModel
import com.synevik.library.repository.use_cases.HcGetAgentUseCase
import com.synevik.library.repository.use_cases.HcGetKbArticleUseCase
import com.synevik.library.repository.use_cases.HcGetKbLocaleUseCase
import com.synevik.library.repository.use_cases.HcRateArticleUseCase
import com.synevik.library.repository.use_cases.HcUpdateArticleViewersUseCase
import com.synevik.library.ui.models.knowledge_base.KbArticle
import kotlinx.coroutines.launch

class HcKbArticleViewModel(
    private val getKbArticleUseCase: HcGetKbArticleUseCase,
    internal val getKbLocaleUseCase: HcGetKbLocaleUseCase,
    private val getAgentUseCase: HcGetAgentUseCase,
    private val rateArticleUseCase: HcRateArticleUseCase,
    private val updateArticleViewersUseCase: HcUpdateArticleViewersUseCase
) : BaseViewModel() {

    /**
     * Every update goes through postValue, so when Loading and Loaded are posted close together,
     * observers may only receive Loaded.
     */
    internal val viewState = MutableLiveData<HcKbArticleViewState>()

    /**
     * Stays -1 until the first successful load; rateArticle sends this id along with the cached
     * article's language.
     */
    private var articleId: Int = -1
    internal var article: KbArticle? = null

    /** The customer's vote on the article shown, null until given. */
    internal var userVote: Int? = null

    internal fun loadArticle(articleId: Int, localeCode: String?) {
        viewModelScope.launch {
            viewState.postValue(HcKbArticleViewState.Loading)

            try {
                val article = getKbArticleUseCase.getArticle(articleId, localeCode)
                // Clears the previous vote before the new article is published, so the old
                // article's vote is not shown against this one.
                userVote = null
                this@HcKbArticleViewModel.articleId = article.id
                this@HcKbArticleViewModel.article = article

                viewState.postValue(HcKbArticleViewState.Loaded(article))

                // Runs after Loaded is posted; if this call throws, the Loaded state is kept.
                try {
                    // Uses the articleId parameter passed to loadArticle, not the id stored from
                    // the response above.
                    updateArticleViewersUseCase.updateArticleViewers(articleId, article.language)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()

                viewState.postValue(HcKbArticleViewState.Error(e))
            }
        }
    }

    internal fun rateArticle(rating: Int) {
        viewModelScope.launch {
            // If no article has loaded yet, the rating is dropped without calling the use case.
            val localeCode = article?.language ?: return@launch

            try {
                // userVote changes only when the use case returns true; a false result or an
                // exception leaves the earlier vote in place.
                if (rateArticleUseCase.rateArticle(articleId, rating, localeCode)) userVote = rating
            } catch (e: Exception) {
                // a failed rating is silently ignored
            }
        }
    }
}
