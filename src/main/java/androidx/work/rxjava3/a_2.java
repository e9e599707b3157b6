/*
 * Adapts an RxJava 3 Single into a future through CallbackToFutureAdapter. The constructor stores
 * the worker and the Single. attachCompleter wraps the worker parameters' ExecutorService in one
 * ExecutorScheduler and a serial executor in another, and chains the Single through calls that
 * take each of them. It then passes the completer, inside a new RxWorker$1, to the last call.
 */
package androidx.work.rxjava3;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.SerialExecutorImpl;
import androidx.work.impl.utils.SynchronousExecutor;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.schedulers.ExecutorScheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;

public final class a_2 implements CallbackToFutureAdapter.Resolver {
    public final RxWorker a;
    public final Single b;

    public a_2(RxWorker worker, Single single) {
        this.a = worker;
        this.b = single;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // synchronousExecutor and scheduler are read but not used
        SynchronousExecutor synchronousExecutor = RxWorker.e;
        WorkerParameters params = a.b;
        ExecutorService backgroundExecutor = params.c;
        Scheduler scheduler = Schedulers.a;
        ExecutorScheduler backgroundScheduler = new ExecutorScheduler(backgroundExecutor);
        Single scheduled = this.b.k(backgroundScheduler);
        SerialExecutorImpl serialExecutor = params.e.a;
        scheduled.h(new ExecutorScheduler(serialExecutor)).a(new RxWorker$1(completer));
        // This string is not the work's result; the adapter only uses it as a label in the
        // future's description.
        return "converted single to future";
    }
}
