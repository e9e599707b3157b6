/*
 * Adapts a Kotlin one-argument callback for upload progress. Each invoke passes the captured scope
 * and a new UploadWorker$uploadUri$2$uploadResult$1$1 to BuildersKt.c. That object carries the
 * worker, the reported progress and the uri. The call then returns Unit.
 */
package com.synevik.library.utils.upload_download;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class UploadProgressHandler implements Function1<Float, Unit> {

    /**
     * All three fields are fixed at construction and reused by every invoke call.
     */
    public final CoroutineScope scope;
    public final UploadWorker worker;
    public final String uri;

    public UploadProgressHandler(CoroutineScope scope, UploadWorker worker, String uri) {
        this.scope = scope;
        this.worker = worker;
        this.uri = uri;
    }

    @Override
    public final Unit invoke(Float progress) {
        BuildersKt.c(
                scope,
                null,
                null,
                new UploadWorker$uploadUri$2$uploadResult$1$1(worker, progress, uri, null),
                3);

        return Unit.INSTANCE;
    }
}
