/*
 * Forwards each destination change reported by the NavController it is registered on to the
 * activity's screen relay, as a ScreenId wrapping the destination's id.
 */
package io.zendaro.client.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import io.zendaro.client.models.ScreenId

class ScreenChangeListener(val activity: MainActivity) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        activity.navigation.value.screenRelay.accept(ScreenId(destination.id))
    }
}
