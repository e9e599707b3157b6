/*
 * Rx Action that, when run, pushes Boolean.FALSE into the requestingRelay of the
 * UserLocationManager.Impl it holds. It has no other state or effect.
 */
package io.zendaro.client.domain;

import io.reactivex.rxjava3.functions.Action;

public final class UserLocationDisabler implements Action {
    public final UserLocationManager.Impl manager;

    public UserLocationDisabler(UserLocationManager.Impl manager) {
        this.manager = manager;
    }

    @Override // io.reactivex.rxjava3.functions.Action
    public final void run() throws Throwable {
        this.manager.requestingRelay.accept(Boolean.FALSE);
    }
}
