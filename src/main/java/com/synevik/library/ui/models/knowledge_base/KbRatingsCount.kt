/*
 * Helpful and not-helpful vote counts, shared by articles and sections.
 */
package com.synevik.library.ui.models.knowledge_base

import com.synevik.library.repository.models.remote.knowledge_base.NKbRatingsCount

data class KbRatingsCount(
    val helpful: Int,
    val notHelpful: Int,
) {
    /**
     * Copies both counts from the network model, one field each.
     */
    internal constructor(count: NKbRatingsCount) : this(count.helpful, count.notHelpful)
}
