/*
 * Produces the fixed text for a rating-request tech message from one string resource, without
 * reading any message data.
 */
package com.synevik.library.repository.models.mappers.messages.tech

import android.content.Context
import com.synevik.library.R
import com.synevik.library.utils.extensions.formatSpannable

class HcRequestRatingFormatter(private val context: Context) : HcTechMessageFormatter() {

    override fun buildText(): CharSequence {
        return context.formatSpannable(R.string.hc_format_rating)
    }

}
