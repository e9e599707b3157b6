/*
 * Adapts one presenter to two callbacks chosen by caseIndex: index 0 turns a Ride into an
 * ActiveRideItemViewModel resolved through Koin with that ride as its parameter, and every other
 * index clears the presenter's selected ride and returns Unit.
 */
package io.zendaro.client.ui.map.rides

import com.gojuno.koptional.None
import io.zendaro.client.common.ext.emit
import io.zendaro.client.data.network.dto.Ride
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.parametersOf

class ActiveRidesAction(
    private val presenter: ActiveRidesPresenter,
    private val caseIndex: Int
) : Function1<Any?, Any> {

    override fun invoke(param: Any?): Any {
        return when (caseIndex) {
            0 -> {
                val ride = param as Ride

                // Resolves from the presenter's own Koin scope when it has one, otherwise from the
                // global Koin container.
                val instance: ActiveRideItemViewModel =
                    if (presenter is KoinScopeComponent) {
                        presenter.scope.get(ActiveRideItemViewModel::class, null) { parametersOf(ride) }
                    } else {
                        presenter.getKoin().get(ActiveRideItemViewModel::class, null) { parametersOf(ride) }
                    }

                return instance
            }
            else -> {
                param as Unit
                presenter.selectedRideId.emit(None)
                Unit
            }
        }
    }
}
