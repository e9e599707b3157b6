package com.synevik.library.repository.models.mappers.sections

import com.synevik.library.sections.KbSection
import com.synevik.library.repository.models.remote.knowledge_base.sections.NKbSection

internal class KbSectionsListMapper {

    /**
     * Keeps input order, and an empty list gives an empty list.
     */
    suspend fun map(remote: List<NKbSection>): List<KbSection> {
        val kbSectionMapper = KbSectionMapper()
        return remote.map { kbSectionMapper.map(it) }
    }

}
