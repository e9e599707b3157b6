/*
 * Function0 that drives a PublishSubject: mode 0 emits Unit as a next value and returns it, and
 * any other mode completes the subject and returns Unit. Once the subject has completed,
 * PublishSubject ignores later onNext calls from a mode-0 instance.
 */
package io.zendaro.client.common.ext;

import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubjectSignalAction implements Function0 {
    public final int mode;
    public final PublishSubject subject;

    public SubjectSignalAction(PublishSubject publishSubject, int mode) {
        this.mode = mode;
        this.subject = publishSubject;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Unit unit = Unit.INSTANCE;
                this.subject.onNext(unit);
                return unit;
            default:
                this.subject.onComplete();
                return Unit.INSTANCE;
        }
    }
}
