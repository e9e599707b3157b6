package io.zendaro.client.platform.permission

import android.app.Activity
import android.content.Context
import io.zendaro.client.common.util.AppSchedulers
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn

interface AndroidPermissions {

	fun checkPermission(context: Context, permission: Permission) : SingleSubscribeOn<PermissionStatus>
	fun requestPermission(activity: Activity, permission: Permission) : SingleSubscribeOn<PermissionStatus>
	fun requestPermissionAsync(activity: Activity, permission: Permission) : SingleSubscribeOn<PermissionStatus>

	class Impl(
		val schedulers: AppSchedulers
	) : AndroidPermissions {

		override fun checkPermission(context: Context, permission: Permission): SingleSubscribeOn<PermissionStatus> {
			// Checking runs on the io scheduler and needs only a Context, not an Activity.
			return SingleSubscribeOn(
				SingleFromCallable(
					com.google.firebase.remoteconfig.a_2(
						3,
						permission,
						context
					)
				),
				schedulers.ioScheduler()
			)
		}

		override fun requestPermission(activity: Activity, permission: Permission): SingleSubscribeOn<PermissionStatus> {
			// This runs on the main thread scheduler. The async variant passes the same arguments
			// in swapped order, which selects the other PermissionTask constructor, and runs on
			// io.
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

		override fun requestPermissionAsync(activity: Activity, permission: Permission): SingleSubscribeOn<PermissionStatus> {
			return SingleSubscribeOn(
				SingleFromCallable(
					PermissionTask(
						permission,
						activity
					)
				),
				schedulers.ioScheduler()
			)
		}

	}

}
