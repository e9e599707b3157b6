package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.repository.models.remote.messages.NTechData
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.Mapper
import java.util.concurrent.TimeUnit

class NTechToMessageTechMapper : Mapper<NTechData, MessageModel.Tech> {

    override suspend fun map(from: NTechData): MessageModel.Tech {
        return toMessageTech(from)
    }

    fun toMessageTech(from: NTechData): MessageModel.Tech {
        // Agent falls back to agent_name; rating type defaults to 3; rating sort is true only for
        // exactly 1.
        return MessageModel.Tech(
            from.id,
            from.agent ?: from.agent_name,
            from.agent_id,
            from.type,
            from.to_rating,
            from.rating_type ?: 3,
            from.rating_sort == 1,
            from.metric_val,
            when (from.metric) {
                "seconds" -> TimeUnit.SECONDS
                "minutes" -> TimeUnit.MINUTES
                "hours" -> TimeUnit.HOURS
                "days" -> TimeUnit.DAYS
                else -> null
            },
            (from.after_ticket_close ?: "").trim(),
            from.flag,
            from.agent_to_pause?.timeMillis,
            from.apply_at,
            from.from,
            from.time_to_close,
            from.is_auto,
            // Value followed by the first letter of the metric, e.g. "5m"
            if (from.metric_val != null && from.metric != null) {
                "${from.metric_val}${from.metric?.firstOrNull() ?: ""}"
            } else {
                // Null unless both the value and the metric are present; an unknown metric still
                // yields a suffix but a null TimeUnit.
                null
            },
            from.tech_status
        )
    }

}
