/*
 * Maps remote knowledge-base sections to UI sections in the same order, using one KbSectionMapper
 * per call built from the constructor's locale.
 */
package com.synevik.library.repository.models.mappers.sections

import com.synevik.library.ui.models.knowledge_base.KbSection
import com.synevik.library.repository.models.remote.knowledge_base.sections.NKbSection
import com.synevik.library.ui.models.knowledge_base.KbLocale

internal class KbSectionsListMapper(private val kbLocale: KbLocale) {

    suspend fun map(remote: List<NKbSection>): List<KbSection> {
        val kbSectionMapper = KbSectionMapper(kbLocale)
        // Empty input yields an empty list.
        return remote.map { kbSectionMapper.map(it) }
    }

}
