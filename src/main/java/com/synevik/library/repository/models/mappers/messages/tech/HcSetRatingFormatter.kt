/*
 * Turns a rating recorded on a tech message into display text. The rating type selects the scale.
 * NPS maps 10, 20, 30, 40 and 50 to strings, while every other type maps 1, 2 and 3. Any unmatched
 * value is shown as its number. A missing rating becomes 0, and a missing type counts as advanced.
 * The chosen text is inserted into one shared format.
 */
package com.synevik.library.repository.models.mappers.messages.tech

import android.content.Context
import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.extensions.formatWithTypeface

class HcSetRatingFormatter(
    private val context: Context,
    private val message: MessageModel,
) : HcTechMessageFormatter() {

    override fun buildText(): CharSequence {
        // The 0 default matches no case in either scale, so a missing rating is shown as "0".
        val rating = message.tech?.rating ?: 0
        val type = message.tech?.ratingType ?: TYPE_ADVANCED

        val ratingText: String = when (type) {
            TYPE_NPS -> {
                when (rating) {
                    10 -> context.getString(R.string.hc_care_10)
                    20 -> context.getString(R.string.hc_care_20)
                    30 -> context.getString(R.string.hc_care_30)
                    40 -> context.getString(R.string.hc_care_40)
                    50 -> context.getString(R.string.hc_care_50)
                    else -> rating.toString()
                }
            }

            else -> {
                // The non-NPS scale reuses NPS strings: 1 gives `hc_care_20`, 2 gives `hc_care_30`
                // and 3 gives `hc_care_50`. No value here maps to `hc_care_40`.
                when (rating) {
                    1 -> context.getString(R.string.hc_care_20)
                    2 -> context.getString(R.string.hc_care_30)
                    3 -> context.getString(R.string.hc_care_50)
                    else -> rating.toString()
                }
            }
        }

        return context.formatWithTypeface(R.string.hc_format_rating_by, ratingText)
    }

    companion object {
        /**
         * Only `TYPE_NPS` is compared. Any type other than 5, including 3, takes the 1–3 branch.
         */
        private const val TYPE_ADVANCED = 3
        private const val TYPE_NPS = 5
    }

}
