/*
 * Subscriber that turns any emitted value into one of three calls on the presenter's view state,
 * chosen by kind. The value itself is ignored.
 */
package by.symezo.scooters.presentation.onboardings;

import com.synevik.library.wi.g;

public final class ViewActionConsumer<T> implements g<Object> {

    public final int kind;
    /**
     * Held as Object and cast to OnBoardingPresenter on each call, so anything else causes a
     * ClassCastException.
     */
    public final Object presenter;

    public ViewActionConsumer(final int kind, final Object presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void a(Object it) {
        // The presenter uses 0 for the map branch, 1 for the camera branch and 2 for going back;
        // other kinds throw NullPointerException.
        switch (this.kind) {
            case 0:
                ((OnBoardingPresenter) this.presenter).getViewState().g();
                break;

            case 1:
                ((OnBoardingPresenter) this.presenter).getViewState().C0();
                break;

            case 2:
                ((OnBoardingPresenter) this.presenter).getViewState().l0();
                break;

            default:
                throw null;
        }
    }

}
