/*
 * Holds the current screen in a BehaviorRelay, so each new subscriber gets the latest ScreenId;
 * Impl starts empty.
 */
package io.zendaro.client.ui.common

import com.jakewharton.rxrelay3.BehaviorRelay
import io.zendaro.client.models.ScreenId

interface Navigation {

    val screenRelay: BehaviorRelay<ScreenId>

    class Impl : Navigation {
        override val screenRelay = BehaviorRelay.create<ScreenId>()
    }
}
