/*
 * Maps remote knowledge-base configuration into the UI config model by copying its scalar fields
 * and turning each remote language into a UI language that keeps only its tag.
 */
package com.synevik.library.repository.models.mappers.kb.config

import com.synevik.library.repository.models.remote.knowledge_base.config.NKbConfigData
import com.synevik.library.repository.models.remote.knowledge_base.config.NKbConfigLanguage
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.utils.Mapper

class NKbConfigToKbConfigMapper : Mapper<NKbConfigData, KbConfigData> {
    override suspend fun map(from: NKbConfigData): KbConfigData {
        return KbConfigData(
            cname = from.cname,
            hasPublishedArticles = from.hasPublishedArticles,
            headerText = from.headerText,
            languages = from.languages.mapLanguages(),
        )
    }

    /**
     * Keeps the order and size of the input, so an empty list yields an empty list.
     */
    suspend fun List<NKbConfigLanguage>.mapLanguages(): List<KbConfigData.Language> {
        val mapper = NKbConfigLanguageMapper()

        return map { KbConfigData.Language(langTag = it.langTag) }
    }
}
