/*
 * Rx Action with two behaviours chosen by mode. Mode 0 removes a LifecycleBoundObserver from its
 * owner's lifecycle, and any other mode completes a PublishSubject. The target is stored as Object
 * and cast in run, so a mode and target type that do not match throw ClassCastException only when
 * the action runs.
 */
package io.zendaro.client.common.ext;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.subjects.PublishSubject;

public final class LifecycleUnobserveAction implements Action {
    public final int mode;
    public final Object target;

    public LifecycleUnobserveAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // io.reactivex.rxjava3.functions.Action
    public final void run() {
        switch (this.mode) {
            case 0:
                LifecycleBoundObserver lifecycleBoundObserver = (LifecycleBoundObserver) this.target;
                lifecycleBoundObserver.owner.getLifecycle().removeObserver(lifecycleBoundObserver);
                return;
            default:
                ((PublishSubject) this.target).onComplete();
                return;
        }
    }
}
