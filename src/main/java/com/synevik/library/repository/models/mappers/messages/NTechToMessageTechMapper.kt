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
            agent = from.agent ?: from.agentName,
            agentId = from.agentId,
            toRating = from.to,
            rating = from.rating,
            ratingType = from.ratingType ?: 3,
            ratingSortInverted = from.ratingSort == 1,
            metricValue = from.interval,
            metricUnit = when (from.unit) {
                "seconds" -> TimeUnit.SECONDS
                "minutes" -> TimeUnit.MINUTES
                "hours" -> TimeUnit.HOURS
                "days" -> TimeUnit.DAYS
                else -> null
            },
            agentToPause = from.snoozedUntil?.timeMillis,
            from = from.from,
            timeToClose = from.timeToClose,
            isAuto = from.isAuto,
            // Value followed by the first letter of the unit, e.g. "5m"
            shortMetric = if (from.interval != null && from.unit != null) {
                "${from.interval}${from.unit?.firstOrNull() ?: ""}"
            } else {
                // Null unless both the value and the unit are present; an unknown unit still
                // yields a suffix but a null TimeUnit.
                null
            },
            status = from.status,
        )
    }

}
