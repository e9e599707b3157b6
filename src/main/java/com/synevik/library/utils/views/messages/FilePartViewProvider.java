/*
 * Lazily supplies one of two values for an HcFilePartView, chosen by type. Type 0 builds a Loading
 * inner object tied to the lifecycle owner from ViewKt.getOrCreateLifecycleOwner. Any other value
 * returns HcFilePartView.cancelUpload(view).
 */
package com.synevik.library.utils.views.messages;

import com.synevik.library.utils.extensions.ViewKt;

import kotlin.jvm.functions.Function0;

public final class FilePartViewProvider implements Function0 {

    public final int type;
    public final HcFilePartView view;

    public FilePartViewProvider(HcFilePartView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        HcFilePartView view = this.view;
        switch (i) {
            case 0:
                int defaultValue = HcFilePartView.DEFAULT_VALUE;
                return view.new Loading(ViewKt.getOrCreateLifecycleOwner(view));
            default:
                return HcFilePartView.cancelUpload(view);
        }
    }
}
