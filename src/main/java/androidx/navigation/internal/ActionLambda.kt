/*
 * Runs one of two actions chosen by index, and the constructor slots mean different things in
 * each. Index 0 sets a shared flag and pushes the input entry onto the controller's back stack.
 * Any other index sends a phone confirmation request through the repository API and returns the
 * result of that call.
 */
package androidx.navigation.internal

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.data.network.dto.request.ConfirmPhoneRequest
import io.zendaro.client.data.repository.UserRepo
import kotlin.jvm.internal.Ref

internal class ActionLambda(private val action: Any?, private val navOptions: Any?, private val backStackEntry: Any?, private val popUp: Any?, private val index: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        if (index == 0){
            (action as Ref.BooleanRef).element = true
            (navOptions as NavControllerImpl).addEntryToBackStack(backStackEntry as NavDestination, popUp as Bundle?, input as NavBackStackEntry, emptyList())
            return Unit
        }
        else return (action as UserRepo.Impl).api.updateUserPhone(input as String, ConfirmPhoneRequest((navOptions as Phone).code, navOptions.number, backStackEntry as String?, (popUp as String?)!!))

    }
}
