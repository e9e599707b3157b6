/*
 * Decides where a finish-ride request goes: to the scooter or bike finish onboarding screen, or
 * straight to the finish photo flow.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.models.OnBoardingType
import io.zendaro.client.models.PhotoFlowType
import io.reactivex.rxjava3.functions.Consumer

class RideFinishRouter(private val storage: UserStorage,
                       private val view: ActiveRidesView)
    : Consumer<List<Ride>> {

    // Shows the finish-ride onboarding for the first vehicle category that still needs it,
    // otherwise opens the finish photo flow.
    override fun accept(rides: List<Ride>) {
        // The branches are checked in order, so a list with both a scooter and a bike, with
        // neither onboarding done, shows the scooter screen first. An empty list skips both checks
        // and opens the photo flow.
        when {
            rides.isNotEmpty() && rides.any { it.scooter.isScooter() } &&
                    !storage.isOnboardingFinished()
            -> view.showOnBoarding(OnBoardingType.FinishRide, Scooter.Category.Scooter)

            // Bikes are checked against their own stored flag, so even after the scooter
            // onboarding is finished, a bike in the list still opens its own screen until that
            // flag is set.
            rides.isNotEmpty() && rides.any { it.scooter.isBike() } &&
                    !storage
                        .isOnboardingFinishRideBikeShown()
            -> view
                .showOnBoarding(OnBoardingType.FinishRide, Scooter.Category.Bike)

            else -> view.openTakePhotoScreen(PhotoFlowType.RideFinish)
        }
    }

}
