/*
 * Exposes two cached Singles computed on the io scheduler: the device id, taken from CommonStorage
 * or else read from ANDROID_ID and then stored, and the device info returned by
 * RegionOrTokenCallable.
 */
package io.zendaro.client.domain.common

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.storage.CommonStorage
import io.reactivex.rxjava3.core.Single

/**
 * The country the device's mobile network is in, as an ISO code ("by").
 */
typealias DeviceInfo = String

interface DeviceManager {
  val deviceId: Single<String>
  val deviceInfo: Single<DeviceInfo>

  class Impl(context: Context, schedulers: AppSchedulers, storage: CommonStorage) : DeviceManager {

    // cache() runs the lookup once per instance and replays the result to every later subscriber.
    @SuppressLint("HardwareIds")
    override val deviceId: Single<String> = Single.fromCallable { storage.deviceId
      ?: Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
          .also { storage.deviceId = it }
    }.subscribeOn(schedulers.ioScheduler).cache()

    override val deviceInfo: Single<DeviceInfo> =
        Single.fromCallable { RegionOrTokenCallable(context, 0).call() as DeviceInfo }
            .subscribeOn(schedulers.ioScheduler)
            .cache()

  }
}
