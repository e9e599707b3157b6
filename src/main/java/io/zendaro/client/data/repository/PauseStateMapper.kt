package io.zendaro.client.data.repository

import io.zendaro.client.data.network.dto.RidePause
import io.zendaro.client.data.network.errors.UnexpectedException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.zendaro.client.data.network.errors.RidePauseException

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
      // Depends on Ride.State declaration order: ordinals 0 and 2 fail as unexpected, 1 fails as
      // a pause error, later states pass.
      RidePause.State.Failed -> repo.checkRideState(rideId) { state ->
        when (state.ordinal) {
          0, 2 -> throw UnexpectedException("Ride is not paused", RuntimeException())
          1 -> throw RidePauseException(null, "Ride is not paused", RuntimeException())
        }
      }
        .firstOrError()
        .map { t }
      else -> throw UnexpectedException("Ride is not paused", RuntimeException())
    }
  }
}
