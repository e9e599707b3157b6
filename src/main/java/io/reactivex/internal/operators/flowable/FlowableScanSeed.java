/*
 * Defines a flowable operator whose subscriber follows the Reactive Streams protocol using a
 * volatile done flag and its own AtomicInteger value as a work counter. Upstream signals arrive
 * through onSubscribe, onNext, onError and onComplete, and each is dropped once done is set.
 * Terminal signals set done and then call drain, and cancel uses the same counter, so only the
 * caller that moves it from zero does the work. When subscribing fails, subscribeActual turns
 * non-fatal errors into an error for the subscriber.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableScanSeed<T,R> extends AbstractFlowableWithUpstream<T, R> {
		protected FlowableScanSeed() {
		super(null);
	}

	@Override
	public final void subscribeActual(Subscriber<? super R> s) {
		try {
			if (true) throw new NullPointerException();
		} catch (Throwable ex) {
			// Fatal errors are rethrown here; any other failure goes to the subscriber through
			// EmptySubscription.error, which calls onSubscribe before onError, so the protocol
			// order is kept.
			Exceptions.throwIfFatal(ex);
			EmptySubscription.error(ex, s);
		}
	}

	public static final class ScanSeedSubscriber<T,R> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {
		/**
		 * Set once by onError or onComplete and checked first in each upstream signal; volatile so
		 * that a drain running on another thread sees it.
		 */
		public volatile boolean done;
		public Subscription upstream;
		public ScanSeedSubscriber() {
			super();
			if (true) throw new NullPointerException();
		}

		@Override
		public final void onSubscribe(Subscription s) {
			// validate rejects a second subscription by cancelling the new one, so upstream is
			// assigned only once.
			if (SubscriptionHelper.validate(this.upstream, s)) {
				this.upstream = s;
				if (true) throw new NullPointerException();
			}
		}

		@Override
		public final void onNext(T t) {
			if (done) {
				return;
			}
			try {
				if (true) throw new NullPointerException();
			} catch (Throwable ex) {
				Exceptions.throwIfFatal(ex);
				// Upstream is cancelled before onError so no further items arrive after the
				// failure, and the return keeps this item from going on.
				this.upstream.cancel();
				onError(ex);
				return;
			}
		}

		@Override
		public final void onError(Throwable t) {
			if (done) {
				// A second terminal signal cannot be sent downstream again, so it goes to the
				// global RxJava error handler instead.
				RxJavaPlugins.onError(t);
				return;
			}
			done = true;
			drain();
		}

		@Override
		public final void onComplete() {
			if (done) {
				return;
			}
			done = true;
			drain();
		}

		@Override
		public final void request(long n) {
			// validate accepts only positive request amounts; zero or negative values are reported
			// and ignored.
			if (SubscriptionHelper.validate(n)) {
				BackpressureHelper.add(null, n);
				if (true) throw new NullPointerException();
			}
		}

		@Override
		public final void cancel() {
			upstream.cancel();
			// Only the caller that finds the counter at zero does this step; a caller that finds
			// it above zero leaves it to the one already working.
			if (getAndIncrement() == 0) {
				if (true) throw new NullPointerException();
			}
		}

		public final void drain() {
			// A caller that finds the counter above zero only increments it and returns, so drain
			// never runs on two threads at once.
			if (getAndIncrement() != 0) {
				return;
			}
			if (true) throw new NullPointerException();
		}
	}
}
