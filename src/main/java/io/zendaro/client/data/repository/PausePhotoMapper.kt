/*
 * When a new pause is still Created, fetches its upload data, uploads the photo via
 * RidePhotoUploadMapper, then long-polls the pause state; any other pause passes through
 * unchanged.
 */
package io.zendaro.client.data.repository

import io.zendaro.client.data.network.dto.RidePause
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.io.File

internal class PausePhotoMapper(
  private val repo: RideRepo.Impl,
  private val userId: String,
  private val rideId: Long,
  private val file: File,
  private val mimeType: String,
) : Function<RidePause, Single<RidePause>> {

  override fun apply(t: RidePause): Single<RidePause> {
    return if (t.state == RidePause.State.Created) {
      repo.api.getRidePausePhotoUploadData(userId, rideId, t.id)
        .flatMap(RidePhotoUploadMapper(file, mimeType, repo))
        .flatMap {
          // The upload's Unit result is dropped; the polled pause is emitted in place of t.
          repo.apiLongPooling.checkRidePauseState(userId, rideId, t.id)
        }
    } else {
      Single.just(t)
    }
  }
}
