/*
 * Builds Observable sources from UI components. Mode 0 listens to a PagingDataAdapter's load
 * states, and any other mode listens to a ViewPager2's page changes. Each subscription registers
 * its own listener, which wraps the emitter, and sets a ListenerUnregisterAction holding the
 * source and that listener as the emitter's cancellable. Rx runs the cancellable when the
 * subscription is disposed or terminates.
 */
package io.zendaro.client.common.ext;

import androidx.paging.PagingDataAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.ListenerUnregisterAction;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class ViewEventSource implements ObservableOnSubscribe {
    public final int mode;
    public final Object source;

    public ViewEventSource(int mode, Object source) {
        this.mode = mode;
        this.source = source;
    }

    @Override // io.reactivex.rxjava3.core.ObservableOnSubscribe
    public final void subscribe(ObservableEmitter observableEmitter) {
        switch (this.mode) {
            case 0:
                PagingDataAdapter pagingDataAdapter = (PagingDataAdapter) this.source;
                // The same MultiFunction1 instance goes to both addLoadStateListener and the
                // cancellable, so each subscription's cancellable refers to its own listener.
                MultiFunction1 multiFunction1 = new MultiFunction1(1, observableEmitter);
                pagingDataAdapter.addLoadStateListener((kotlin.jvm.functions.Function1) multiFunction1);
                observableEmitter.setCancellable(new ListenerUnregisterAction(4, pagingDataAdapter, multiFunction1));
                return;
            default:
                ViewPager2 viewPager2 = (ViewPager2) this.source;
                // A new callback is made per subscription, so several subscribers to one
                // ViewPager2 each get their own registration and their own cancellable.
                PageChangeCallback pageCallback = new PageChangeCallback(observableEmitter);
                viewPager2.registerOnPageChangeCallback(pageCallback);
                observableEmitter.setCancellable(new ListenerUnregisterAction(5, viewPager2, pageCallback));
                return;
        }
    }
}
