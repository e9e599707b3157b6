/*
 * Maps an integer kind to one token-taking repository API call, casting target to the matching
 * implementation and passing targetId.
 */
package io.zendaro.client.data.repository

/**
 * Runs a token-authenticated API call of the repository selected by [kind] for [targetId].
 */
class AuthenticatedCall(
    val kind: Int,
    val targetId: Long,
    val target: Any,
) : Function1<String, Any> {
    /**
     * Unknown kinds fall to report-photo removal, whose completion becomes a single Unit.
     */
    override fun invoke(token: String): Any = when (kind) {
        KIND_BOOKING_REPO -> (target as BookingRepo.Impl).api.unBookScooter(token, targetId)
        KIND_NEWS_REPO -> (target as NewsRepo.Impl).api.markNewsAsRead(token, targetId)
        else -> (target as ReportIssueRepo.Impl).api.removeReportPhoto(token, targetId).toSingleDefault(Unit)
    }

    companion object {
        const val KIND_BOOKING_REPO = 0
        const val KIND_NEWS_REPO = 1
    }
}
