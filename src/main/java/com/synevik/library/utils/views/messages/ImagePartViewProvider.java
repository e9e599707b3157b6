/*
 * Lazily supplies one of two values for an HcImagePartView, chosen by type. Type 0 builds a
 * Loading inner object tied to the lifecycle owner from ViewKt.getOrCreateLifecycleOwner. Any
 * other value returns HcImagePartView.cancelUpload(view).
 */
package com.synevik.library.utils.views.messages;

import com.synevik.library.utils.extensions.ViewKt;

import kotlin.jvm.functions.Function0;

public final class ImagePartViewProvider implements Function0 {

    public final int type;
    public final HcImagePartView view;

    public ImagePartViewProvider(HcImagePartView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        HcImagePartView view = this.view;
        switch (i) {
            case 0:
                int defaultValue = HcImagePartView.DEFAULT_VALUE;
                return view.new Loading(ViewKt.getOrCreateLifecycleOwner(view));
            default:
                return HcImagePartView.cancelUpload(view);
        }
    }
}
