/*
 * Executor adapter that hands every Runnable to the held RxJava Scheduler via scheduleDirect. This
 * lets platform APIs that take an Executor run their callbacks on that scheduler.
 */
package io.zendaro.client.platform.location.client;

import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.Executor;

public final class SchedulerExecutor implements Executor {
    public final Scheduler scheduler;

    public SchedulerExecutor(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.scheduler.scheduleDirect(runnable);
    }
}
