/*
 * Reports a long click on the message view as a whole by passing null instead of a part to the
 * view's textListener. The event is consumed even when no listener is set.
 */
package com.synevik.library.utils.views.messages;

import android.view.View;

public final class MessageViewLongClickListener implements View.OnLongClickListener {

    public final HcMessageView messageView;

    public MessageViewLongClickListener(HcMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public final boolean onLongClick(View it) {
        HcMessageView.Listener listener = this.messageView.textListener;
        if (listener != null) {
            listener.onPartLongClicked(null);
        }
        return true;
    }
}
