/*
 * Wraps runtime permission checks and requests in Singles. checkPermission reads grant state on
 * the I/O scheduler. requestPermission runs a PermissionTask on the main thread, while
 * requestPermissionAsync runs one built with the other constructor on the I/O scheduler and
 * expects a Boolean back.
 */
package io.zendaro.client.platform.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import io.zendaro.client.common.util.AppSchedulers
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn

interface AndroidPermissions {

	fun checkPermission(context: Context, permission: Permission) : SingleSubscribeOn<Boolean>
	fun requestPermission(activity: Activity, permission: Permission) : SingleSubscribeOn<Any>
	fun requestPermissionAsync(activity: Activity, permission: Permission) : SingleSubscribeOn<Boolean>

	class Impl(
		val schedulers: AppSchedulers
	) : AndroidPermissions {

		override fun checkPermission(context: Context, permission: Permission): SingleSubscribeOn<Boolean> {
			return SingleSubscribeOn(
				SingleFromCallable {
					// True only when every name is granted; an empty names list gives true.
					permission.names.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
				},
				schedulers.ioScheduler()
			)
		}

		override fun requestPermission(activity: Activity, permission: Permission): SingleSubscribeOn<Any> {
			return SingleSubscribeOn(
				SingleFromCallable(
					PermissionTask(
						activity,
						permission
					)
				),
				schedulers.mainThreadScheduler()
			)
		}

		override fun requestPermissionAsync(activity: Activity, permission: Permission): SingleSubscribeOn<Boolean> {
			return SingleSubscribeOn(
				SingleFromCallable(
					PermissionTask(
						permission,
						activity
					)
				).map { it as Boolean },
				schedulers.ioScheduler()
			)
		}

	}

}
