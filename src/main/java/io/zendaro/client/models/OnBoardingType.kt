package io.zendaro.client.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import by.symezo.scooters.R
import io.zendaro.client.platform.permission.Permission

/**
 * The onboarding flows, each a fixed list of steps per vehicle category, shown in list order.
 */
enum class OnBoardingType(
    val scooterSteps: List<OnBoardingStep>,
    val bikeSteps: List<OnBoardingStep>,
) {
    /**
     * After the first log-in: asks for the location.
     */
    Permissions(PERMISSION_STEPS, PERMISSION_STEPS),

    /**
     * How to ride, then the camera for scanning the QR code.
     */
    StartRide(
        listOf(
            OnBoardingStep(R.drawable.img_onboarding_start_ride_1, R.string.onboarding_start_ride_title_1, R.string.onboarding_start_ride_message_1),
            OnBoardingStep(R.drawable.img_onboarding_start_ride_2, R.string.onboarding_start_ride_title_2, R.string.onboarding_start_ride_message_2),
            OnBoardingStep(R.drawable.img_onboarding_start_ride_3, R.string.onboarding_start_ride_title_3, R.string.onboarding_start_ride_message_3),
            CAMERA_STEP,
        ),
        listOf(
            OnBoardingStep(R.drawable.img_onboarding_start_ride_bike_1, R.string.onboarding_start_ride_bike_title_1, R.string.onboarding_start_ride_bike_message_1),
            OnBoardingStep(R.drawable.img_onboarding_start_ride_bike_2, R.string.onboarding_start_ride_bike_title_2, R.string.onboarding_start_ride_bike_message_2),
            CAMERA_STEP,
        ),
    ),

    /**
     * How to park, before the photo of the parked vehicle.
     */
    FinishRide(
        listOf(
            OnBoardingStep(R.drawable.img_onboarding_finish_ride_1, R.string.onboarding_finish_ride_title_1, R.string.onboarding_finish_ride_message_1),
            OnBoardingStep(R.drawable.img_onboarding_finish_ride_2, R.string.onboarding_finish_ride_title_2, R.string.onboarding_finish_ride_message_2),
        ),
        listOf(
            OnBoardingStep(R.drawable.img_onboarding_finish_ride_bike_1, R.string.onboarding_finish_ride_bike_title_1, R.string.onboarding_finish_ride_bike_message_1),
            OnBoardingStep(R.drawable.img_onboarding_finish_ride_2, R.string.onboarding_finish_ride_title_2, R.string.onboarding_finish_ride_message_2),
        ),
    );

    /**
     * One page. A step with a permission asks for it when the user proceeds from it.
     */
    data class OnBoardingStep(
        @DrawableRes val imageRes: Int,
        @StringRes val title: Int,
        @StringRes val description: Int,
        @StringRes val proceedButtonRes: Int = R.string.onboarding_button_continue,
        val permission: Permission? = null,
    )
}

private val PERMISSION_STEPS = listOf(
    OnBoardingType.OnBoardingStep(
        R.drawable.img_onboarding_permission_location,
        R.string.onboarding_permission_location_title,
        R.string.onboarding_permission_location_message,
        R.string.onboarding_button_allow_gps,
        Permission.Location,
    ),
)

private val CAMERA_STEP = OnBoardingType.OnBoardingStep(
    R.drawable.img_onboarding_permission_camera,
    R.string.onboarding_permission_camera_title,
    R.string.onboarding_permission_camera_message,
    R.string.onboarding_button_allow_camera,
    Permission.Camera,
)
