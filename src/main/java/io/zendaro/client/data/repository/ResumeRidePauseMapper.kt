/*
 * Replaces the pause returned by the resume call with a long-polled read of that same pause,
 * looked up by user, ride and the pause's id.
 */
package io.zendaro.client.data.repository

import io.zendaro.client.data.network.dto.RidePause
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class ResumeRidePauseMapper(
  private val repo: RideRepo.Impl,
  private val userId: String,
  private val rideId: Long
) : Function<RidePause, Single<RidePause>> {
  override fun apply(t: RidePause): Single<RidePause> {
    return repo.apiLongPooling.checkRidePauseState(userId, rideId, t.id)
  }
}
