/*
 * Builds a Base64 string of device properties as the Masterpass fingerprint, once per instance, on
 * the io scheduler. It joins key=value pairs with semicolons: an installation UUID kept in a file,
 * ANDROID_ID, model, SDK level, a rooted flag from isDeviceRooted, release, time zone and screen
 * size. The whole text is UTF-8 encoded and then Base64 encoded without line breaks.
 */
package io.zendaro.client.domain.common

import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Base64
import android.util.DisplayMetrics
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.models.MasterpassFingerprint
import io.reactivex.rxjava3.core.Single
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.util.TimeZone
import java.util.UUID

interface Masterpass {

  val fingerprint: Single<MasterpassFingerprint>

  class Impl(context: Context, schedulers: AppSchedulers) : Masterpass {

    override val fingerprint: Single<MasterpassFingerprint> = Single.fromCallable {
      // Installation id, created once and kept in the app's files directory
      val deviceIdFile = File(context.filesDir, "MPW_ID")
      // The UUID file is written only when it is absent, so the id stays the same across runs
      // until app data is cleared; a failed write deletes the partial file, and any failure
      // becomes a RuntimeException that errors the Single.
      val deviceId = try {
        if (!deviceIdFile.exists()) {
          try {
            FileOutputStream(deviceIdFile).use { stream ->
              stream.write(UUID.randomUUID().toString().toByteArray())
            }
          } catch (e: Exception) {
            deviceIdFile.delete()
            throw e
          }
        }
        val file = RandomAccessFile(deviceIdFile, "r")
        val bytes = ByteArray(file.length().toInt())
        file.readFully(bytes)
        file.close()
        String(bytes)
      } catch (e: Exception) {
        throw RuntimeException(e)
      }
      // The resulting text has the shape
      // OS=Android;DeviceId=…;PhoneId=…;Model=…;OSVersion=33;Other=IsDeviceRooted:false;…;Width=1080;Height=2400
      // before encoding.
      val sb = StringBuilder("OS=")
      sb.append("Android")
      sb.append(";DeviceId=").append(deviceId)
      sb.append(";PhoneId=").append(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
      sb.append(";Model=").append(Build.MODEL ?: "")
      sb.append(";OSVersion=").append(Build.VERSION.SDK_INT)
      sb.append(";Other=").append("IsDeviceRooted:").append(isDeviceRooted())
      sb.append(";VersionRelease=").append(Build.VERSION.RELEASE ?: "")
      sb.append(";TimeZone=").append(TimeZone.getDefault().id)
      // The metrics are only filled when the context is an Activity; for any other Context the
      // width and height stay at the DisplayMetrics defaults of 0.
      val dm = DisplayMetrics()
      if (context is Activity) {
        context.windowManager.defaultDisplay.getMetrics(dm)
      }
      sb.append(";Width=").append(dm.widthPixels)
      if (context is Activity) {
        context.windowManager.defaultDisplay.getMetrics(dm)
      }
      sb.append(";Height=").append(dm.heightPixels)
      MasterpassFingerprint(
          Base64.encodeToString(sb.toString().toByteArray(charset("UTF-8")), Base64.NO_WRAP)
      )
    }.subscribeOn(schedulers.ioScheduler).cache()

    // Reports root when Build.TAGS contains test-keys, when any of the listed su or Superuser
    // files exists, or when running which su prints a line; a failing command counts as not
    // rooted, and the started process is destroyed afterwards.
    private fun isDeviceRooted(): Boolean {
      val buildTags = Build.TAGS
      if (buildTags != null && buildTags.contains("test-keys")) {
        return true
      }
      var file = File("/system/app/Superuser.apk")
      if (file.exists()) {
        return true
      }
      file = File("/sbin/su")
      if (file.exists()) {
        return true
      }
      file = File("/system/bin/su")
      if (file.exists()) {
        return true
      }
      file = File("/system/xbin/su")
      if (file.exists()) {
        return true
      }
      file = File("/data/local/xbin/su")
      if (file.exists()) {
        return true
      }
      file = File("/data/local/bin/su")
      if (file.exists()) {
        return true
      }
      file = File("/system/sd/xbin/su")
      if (file.exists()) {
        return true
      }
      file = File("/system/bin/failsafe/su")
      if (file.exists()) {
        return true
      }
      file = File("/data/local/su")
      if (file.exists()) {
        return true
      }
      file = File("/su/bin/su")
      if (file.exists()) {
        return true
      }
      var process: Process? = null
      try {
        process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
        val `in` = BufferedReader(InputStreamReader(process!!.inputStream))
        if (`in`.readLine() != null) return true
      } catch (ignored: Throwable) {
      } finally {
        process?.destroy()
      }
      return false
    }
  }
}
