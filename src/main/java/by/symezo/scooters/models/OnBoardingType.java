/*
 * Defines four onboarding flows, each an ordered list of screens, where every screen is four
 * resource ids: image, title, message and button label. Permissions has one step, HowToRide three,
 * StartRide four and FinishRide two. StartRide repeats HowToRide's three ride steps with identical
 * ids and then adds a camera-permission step, so the shared steps compare equal under
 * OnBoardingStep's value equality. Each constant's list is built once, when its constant is
 * constructed, and the steps in it cannot change.
 */
package by.symezo.scooters.models;

import by.symezo.scooters.R;

import com.synevik.library.ek.i;
import com.synevik.library.ek.j;

import java.util.List;

public enum OnBoardingType {

    /**
     * Only one step, so its list comes from i.a with a single element instead of from j.d with an
     * array.
     */
    Permissions(
            i.a(
                    new OnBoardingStep(
                            R.drawable.img_onboarding_permission_location,
                            R.string.OnBoarding_Permission_Location_Title,
                            R.string.OnBoarding_Permission_Location_Message,
                            R.string.OnBoarding_Button_AllowGps
                    )
            )
    ),

    /**
     * Three ride steps; every one, the last included, uses the Continue label.
     */
    HowToRide(
            j.d(new OnBoardingStep[]{
                    new OnBoardingStep(
                            R.drawable.img_onboarding_start_ride_1,
                            R.string.OnBoarding_StartRide_Title1,
                            R.string.OnBoarding_StartRide_Message1,
                            R.string.OnBoarding_Button_Continue
                    ),
                    new OnBoardingStep(
                            R.drawable.img_onboarding_start_ride_2,
                            R.string.OnBoarding_StartRide_Title2,
                            R.string.OnBoarding_StartRide_Message2,
                            R.string.OnBoarding_Button_Continue
                    ),
                    new OnBoardingStep(
                            R.drawable.img_onboarding_start_ride_3,
                            R.string.OnBoarding_StartRide_Title3,
                            R.string.OnBoarding_StartRide_Message3,
                            R.string.OnBoarding_Button_Continue
                    )
            })
    ),

    /**
     * Same first three steps as HowToRide, followed by a camera-permission step that uses the
     * R.string.Empty resource for its message and the AllowCamera button label.
     */
    StartRide(
            j.d(new OnBoardingStep[]{
                    new OnBoardingStep(
                            R.drawable.img_onboarding_start_ride_1,
                            R.string.OnBoarding_StartRide_Title1,
                            R.string.OnBoarding_StartRide_Message1,
                            R.string.OnBoarding_Button_Continue
                    ),
                    new OnBoardingStep(
                            R.drawable.img_onboarding_start_ride_2,
                            R.string.OnBoarding_StartRide_Title2,
                            R.string.OnBoarding_StartRide_Message2,
                            R.string.OnBoarding_Button_Continue
                    ),
                    new OnBoardingStep(
                            R.drawable.img_onboarding_start_ride_3,
                            R.string.OnBoarding_StartRide_Title3,
                            R.string.OnBoarding_StartRide_Message3,
                            R.string.OnBoarding_Button_Continue
                    ),
                    new OnBoardingStep(
                            R.drawable.img_onboarding_permission_camera,
                            R.string.OnBoarding_Permission_Camera_Title,
                            R.string.Empty,
                            R.string.OnBoarding_Button_AllowCamera
                    )
            })
    ),

    /**
     * Two finish-ride steps, both with the Continue label.
     */
    FinishRide(
            j.d(new OnBoardingStep[]{
                    new OnBoardingStep(
                            R.drawable.img_onboarding_finish_ride_1,
                            R.string.OnBoarding_FinishRide_Title1,
                            R.string.OnBoarding_FinishRide_Message1,
                            R.string.OnBoarding_Button_Continue
                    ),
                    new OnBoardingStep(
                            R.drawable.img_onboarding_finish_ride_2,
                            R.string.OnBoarding_FinishRide_Title2,
                            R.string.OnBoarding_FinishRide_Message2,
                            R.string.OnBoarding_Button_Continue
                    )
            })
    );


    /**
     * Steps keep the order of the constructor arguments, with index 0 as the first step.
     */
    public final List<OnBoardingStep> steps;

    OnBoardingType(List<OnBoardingStep> steps) {
        this.steps = steps;
    }


    /**
     * Value type for one screen; all four fields are final resource ids from R, so a step never
     * changes after construction.
     */
    public static final class OnBoardingStep {

        public final int imageRes;
        public final int titleRes;
        public final int messageRes;
        public final int buttonRes;

        public OnBoardingStep(
                int imageRes,
                int titleRes,
                int messageRes,
                int buttonRes
        ) {
            this.imageRes = imageRes;
            this.titleRes = titleRes;
            this.messageRes = messageRes;
            this.buttonRes = buttonRes;
        }

        /**
         * Equal when it is the same reference, or another OnBoardingStep whose four ids all match;
         * null and other types fail the instanceof check and give false.
         */
        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof OnBoardingStep) {
                    OnBoardingStep onBoardingStep = (OnBoardingStep) other;

                    if (imageRes != onBoardingStep.imageRes
                            || titleRes != onBoardingStep.titleRes
                            || messageRes != onBoardingStep.messageRes
                            || buttonRes != onBoardingStep.buttonRes)
                    {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Combines the four ids with multiplier 31 in field order, consistent with equals; for
            // example, ids 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810. Large ids wrap in int
            // arithmetic, which changes only how hashes spread, not correctness.
            return ((((imageRes * 31 + titleRes) * 31) + messageRes) * 31) + buttonRes;
        }

        @Override
        public String toString() {
            // Prints the raw numeric ids in field order, not resource names or text.
            return "OnBoardingStep(imageRes=" + imageRes + ", titleRes=" + titleRes + ", messageRes=" + messageRes + ", buttonRes=" + buttonRes + ")";
        }
    }

}
