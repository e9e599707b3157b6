package io.zendaro.client.data.repository

import io.zendaro.client.data.network.dto.RidePause
import io.zendaro.client.data.network.errors.UnexpectedException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Finished passes through. Failed runs a ride state check that can raise an error and otherwise
 * returns the failed pause. Any other state is an error.
 */
internal class PauseStateMapper(
  private val repo: RideRepo.Impl,
  private val rideId: Long,
) : Function<RidePause, Single<RidePause>> {

  override fun apply(t: RidePause): Single<RidePause> {
    return when (t.state) {
      RidePause.State.Finished -> Single.just(t)
      // firstOrError uses only the first poll result and fails if none arrives.
      RidePause.State.Failed -> repo.checkRideState(rideId, ResultMapper(2))
        .firstOrError()
        .map { t }
      else -> throw UnexpectedException("Ride is not paused", RuntimeException())
    }
  }
}
