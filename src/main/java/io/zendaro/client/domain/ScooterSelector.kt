/*
 * Holds the currently selected scooter in a relay that starts as None, so subscribers see an empty
 * selection until a scooter is pushed in.
 */
package io.zendaro.client.domain

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.jakewharton.rxrelay3.BehaviorRelay
import io.zendaro.client.data.network.dto.Scooter

interface ScooterSelector {

    val selectedScooter: BehaviorRelay<Optional<Scooter>>

    class Impl: ScooterSelector {

        override val selectedScooter: BehaviorRelay<Optional<Scooter>> = BehaviorRelay.createDefault<Optional<Scooter>>(None)
    }
}
