/*
 * Drives the onboarding tutorial screen by wiring four input streams into view commands once the
 * view first attaches. typeSubject carries the tutorial being shown, stepSubject the current step
 * index, and proceedSignal and skipSignal the user's button presses. Each proceed press is joined
 * with the latest type and step. It then either moves to the next step or, on the last step,
 * becomes a finish event. Finish and skip events pick one exit: the map (asking for location first
 * when the permissions tutorial finishes), the camera, or going back. Every subscription is passed
 * with this.disposables to a.s0.
 */
package by.symezo.scooters.presentation.onboardings;

import by.symezo.scooters.models.OnBoardingType;
import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.dk.r;
import com.synevik.library.e7.e;
import com.synevik.library.g5.d;
import com.synevik.library.lc.a;
import com.synevik.library.m5.c;
import com.synevik.library.p.j;
import com.synevik.library.sg.b;
import com.synevik.library.si.s;
import com.synevik.library.wi.g;
import com.synevik.library.wi.o;

public final class OnBoardingPresenter extends BasePresenter<e> {

    /**
     * Asked for Location access when the permissions tutorial is finished through the proceed
     * button.
     */
    public final c permissionManager;
    /**
     * Receives the L or J flag call depending on which tutorial type is shown.
     */
    public final d userStorage;
    /**
     * Its b() scheduler is where map-access results are observed before the view is told.
     */
    public final j schedulers;

    /**
     * Latest tutorial type; every branch reads it, and the withLatestFrom joins emit nothing until
     * it has a value.
     */
    public final b<OnBoardingType> typeSubject = new b<>();
    /**
     * Current step index; each emission refreshes the proceed button, and its latest value is read
     * on every proceed press.
     */
    public final com.synevik.library.sg.c<Integer> stepSubject = new com.synevik.library.sg.c<>();
    /**
     * Emits once per proceed press; its r payload is dropped by PairCombiner.
     */
    public final com.synevik.library.sg.c<r> proceedSignal = new com.synevik.library.sg.c<>();
    /**
     * Emits on skip and goes straight to the exit branches, bypassing the step checks.
     */
    public final com.synevik.library.sg.c<r> skipSignal = new com.synevik.library.sg.c<>();

    public OnBoardingPresenter(final c permissionManager,
                               final d userStorage,
                               final j schedulers) {
        this.permissionManager = permissionManager;
        this.userStorage = userStorage;
        this.schedulers = schedulers;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        {   // Remember the shown tutorial and tell the view whether it has more than one step
            com.synevik.library.ti.b disposables = this.disposables;
            com.synevik.library.ti.d disposable =
                    this.typeSubject.subscribe(
                            new g<OnBoardingType>() {

                                @Override
                                public void a(final OnBoardingType type) {
                                    // Ordinals 1 and 2 share the L call and 3 makes the J call;
                                    // any other ordinal stores nothing but still reaches the view
                                    // call below.
                                    switch (type.ordinal()) {
                                        case 1:
                                        case 2:
                                            OnBoardingPresenter.this.userStorage.L(true);
                                            break;

                                        case 3:
                                            OnBoardingPresenter.this.userStorage.J(true);
                                            break;

                                    }
                                    OnBoardingPresenter.this.getViewState().M2(
                                            type.steps.size() > 1);
                                }

                            });
            a.s0(disposables, disposable);
        }
        {   // Update the proceed button for the current step
            com.synevik.library.ti.b disposables = this.disposables;
            // Each step emission is paired with the latest type to look up that step's buttonRes,
            // e.g. step 0 gives steps.get(0).buttonRes, which ProceedButtonFunction hands to the
            // view.
            com.synevik.library.ti.d disposable =
                    this.stepSubject
                            .withLatestFrom(this.typeSubject, StepDataCombiner.INSTANCE)
                            .subscribe(new com.synevik.library.e7.c(new ProceedButtonFunction(this.getViewState())));
            a.s0(disposables, disposable);
        }
        // Jump to the next step if not the last one
        final s proceeding =
                this.proceedSignal
                        .withLatestFrom(this.typeSubject, this.stepSubject, PairCombiner.INSTANCE)
                        .share();
        {
            com.synevik.library.ti.b disposables = this.disposables;
            // For a three-step tutorial at step 1, a press passes NOT_LAST_STEP and sends step 2
            // to the view; at step 2 it goes to the finish branch instead.
            com.synevik.library.ti.d disposable =
                    proceeding
                            .filter(StepRangeFilter.NOT_LAST_STEP)
                            .map(NextStepMapper.INSTANCE)
                            .subscribe(new com.synevik.library.e7.c(new StepFunction(this.getViewState())));

            a.s0(disposables, disposable);
        }
        // In case of the last step
        final s finish =
                proceeding
                        .filter(StepRangeFilter.LAST_STEP)
                        .map(TypeMapper.INSTANCE)
                        .share();
        {   // Open the map after the permissions tutorial, asking for location access when it is finished
            com.synevik.library.ti.b disposables = this.disposables;
            // Skip presses, combined by a.I0 with the type subject, pass only for the permissions
            // tutorial and open the map without the location request.
            final s user =
                    a.I0(this.skipSignal, this.typeSubject)
                            .filter(new PermissionsStepFilter<OnBoardingType>());
            final s permissions =
                    finish
                            .filter(PermissionsTypeFilter.INSTANCE)
                            .switchMapSingle(
                                    new o() {

                                        @Override
                                        public Object apply(final Object type) {
                                            return OnBoardingPresenter.this.permissionManager
                                                    .c(com.synevik.library.m5.b.Location);
                                        }

                                    });
            // Both paths end in the same view call, so the value a permission result carries does
            // not change what the view is told.
            final s mapAccess =
                    s.merge(
                            user.map(com.synevik.library.b5.s.e),
                            permissions
                    );
            // Only this branch switches to schedulers.b() before calling the view; the camera and
            // back branches do not.
            com.synevik.library.ti.d disposable =
                    mapAccess.observeOn(this.schedulers.b()).subscribe(new ViewActionConsumer(0, this));
            a.s0(disposables, disposable);
        }
        {   // Open the camera after the finish ride tutorial
            com.synevik.library.ti.b disposables = this.disposables;
            // Both finishing and skipping lead here, and only FinishRide gets through.
            final s user =
                    a.I0(s.merge(finish, this.skipSignal), this.typeSubject)
                            .filter(new FinishRideFilter<OnBoardingType>())
                            .map(com.synevik.library.b5.s.e);
            com.synevik.library.ti.d disposable = user.subscribe(new ViewActionConsumer(1, this));
            a.s0(disposables, disposable);
        }
        {   // Go back after the start ride or how to ride tutorial
            com.synevik.library.ti.b disposables = this.disposables;
            // StartRide and HowToRide share this exit through RideStartFilter.
            final s user =
                    a.I0(s.merge(finish, this.skipSignal), this.typeSubject)
                            .filter(new RideStartFilter<OnBoardingType>())
                            .map(com.synevik.library.b5.s.e);
            com.synevik.library.ti.d disposable = user.subscribe(new ViewActionConsumer(2, this));
            a.s0(disposables, disposable);
        }
    }

}
