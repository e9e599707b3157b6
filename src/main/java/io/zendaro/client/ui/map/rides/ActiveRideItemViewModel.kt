package io.zendaro.client.ui.map.rides

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.ui.base.Destroyable
import io.reactivex.rxjava3.core.Observable

interface ActiveRideItemViewModel : Destroyable {
	val position:Int
	val count:Int
	val label:String
	fun observeRideUpdates():Observable<Ride>
	fun observeRideSelections():Observable<Ride>

	/**
	 * Star projections let callers observe these relays but not push values through this
	 * interface.
	 */
	val tapRelay:PublishRelay<*>
	val actionRelay:PublishRelay<*>
	val stateRelay:BehaviorRelay<*>
	val progressRelay:BehaviorRelay<*>
	val selectedRelay:BehaviorRelay<*>
	val visibilityRelay:BehaviorRelay<*>

	val timestamp:Long
}
