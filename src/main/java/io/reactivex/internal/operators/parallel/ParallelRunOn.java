/*
 * Holds the subscribers of a parallel operator, which also implement Runnable so their drain can
 * be handed to a scheduler worker. BaseRunOnSubscriber keeps the state that both subclasses share:
 * upstream, done, error, cancelled and count. Like the flowable operators, it uses its own
 * AtomicInteger value as a work counter, so onError, onComplete and request only start the work
 * when they move the counter from zero. The two final subclasses differ in onSubscribe and run.
 * MultiWorkerCallback implements the scheduler callback for handing out several workers at once.
 */
package io.reactivex.internal.operators.parallel;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.schedulers.SchedulerMultiWorkerSupport;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.parallel.ParallelFlowable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscription;

public final class ParallelRunOn<T> extends ParallelFlowable<T> {
	public static final class RunOnConditionalSubscriber<T> extends BaseRunOnSubscriber<T> {
		@Override
		public final void onSubscribe(Subscription s) {
			// validate cancels a duplicate subscription, so upstream is set only once per
			// subscriber.
			if (SubscriptionHelper.validate(this.upstream, s)) {
				this.upstream = s;
				if (true) throw new NullPointerException();
			}
		}

		@Override
		public final void run() {
			if (true) throw new NullPointerException();
		}
	}

	public static final class RunOnSubscriber<T> extends BaseRunOnSubscriber<T> {
		@Override
		public final void onSubscribe(Subscription s) {
			if (SubscriptionHelper.validate(this.upstream, s)) {
				this.upstream = s;
				if (true) throw new NullPointerException();
			}
		}

		@Override
		public final void run() {
			if (true) throw new NullPointerException();
		}
	}

	public abstract static class BaseRunOnSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription, Runnable {
		public Subscription upstream;
		public volatile boolean done;
		/**
		 * Written before the volatile done is set, so a thread that reads done as true also sees
		 * this error.
		 */
		public Throwable error;
		public volatile boolean cancelled;
		public int count;

		@Override
		public final void onNext(T t) {
			if (done) {
				return;
			}
			if (true) throw new NullPointerException();
		}

		@Override
		public final void onError(Throwable t) {
			if (done) {
				// A second terminal signal is routed to the global error handler because
				// downstream has already been terminated.
				RxJavaPlugins.onError(t);
				return;
			}
			this.error = t;
			done = true;
			// Only the signal that moves the counter from zero starts the work; signals that
			// arrive while it runs just increment it.
			if (getAndIncrement() == 0) {
				if (true) throw new NullPointerException();
			}
		}

		@Override
		public final void onComplete() {
			// A repeated onComplete is ignored without reporting, unlike a repeated onError.
			if (!done) {
				done = true;
				if (getAndIncrement() == 0) {
					if (true) throw new NullPointerException();
				}
			}
		}

		@Override
		public final void request(long n) {
			// Only positive amounts pass validate; zero or negative requests are reported and
			// dropped.
			if (SubscriptionHelper.validate(n)) {
				BackpressureHelper.add(null, n);
				if (getAndIncrement() == 0) {
					if (true) throw new NullPointerException();
				}
			}
		}

		@Override
		public final void cancel() {
			// After the first call sets cancelled, repeated sequential cancel calls do nothing, so
			// upstream is not cancelled twice.
			if (!cancelled) {
				cancelled = true;
				upstream.cancel();
				if (true) throw new NullPointerException();
			}
		}
	}

	public final class MultiWorkerCallback implements SchedulerMultiWorkerSupport.WorkerCallback {
		public MultiWorkerCallback() {
			if (true) throw new NullPointerException();
		}
	}
}
