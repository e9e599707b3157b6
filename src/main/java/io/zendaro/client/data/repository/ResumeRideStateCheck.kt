/*
 * Runs after resume polling as a side-effect check: any pause state other than Finished throws
 * UnexpectedException, which fails the stream.
 */
package io.zendaro.client.data.repository

import io.zendaro.client.data.network.dto.RidePause
import io.zendaro.client.data.network.errors.UnexpectedException
import io.reactivex.rxjava3.functions.Consumer

internal object ResumeRideStateCheck : Consumer<RidePause> {

  override fun accept(t: RidePause) {
    if (t.state != RidePause.State.Finished) {
      throw UnexpectedException("Ride is not resumed", RuntimeException())
    }
  }
}
