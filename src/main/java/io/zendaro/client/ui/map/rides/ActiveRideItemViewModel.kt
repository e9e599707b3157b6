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
	 * The row pushes its taps into the two click relays and shows the values of the others.
	 */
	val tapRelay:PublishRelay<Unit>
	val actionRelay:PublishRelay<Unit>
	val stateRelay:BehaviorRelay<Int>
	val progressRelay:BehaviorRelay<String>
	val selectedRelay:BehaviorRelay<Int>
	val visibilityRelay:BehaviorRelay<Boolean>

	val timestamp:Long
}
