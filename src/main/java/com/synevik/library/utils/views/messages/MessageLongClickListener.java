/*
 * Handles long clicks on article, text and emoji message parts and forwards the part to the owning
 * HcMessageView's textListener. The type field picks the branch: 0 for articles, 1 for text,
 * anything else for emoji. Each branch casts container and part to the matching classes. For text
 * and emoji, when the container's getWasLongPressRegisteredOnLink() is true, the listener is
 * skipped and the method returns false.
 */
package com.synevik.library.utils.views.messages;

import android.view.View;
import android.view.ViewGroup;

import com.synevik.library.ui.models.messages.MessageModel;
import com.synevik.library.ui.models.messages.MessagePart;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final HcMessageView messageView;
    public final ViewGroup container;
    public final MessagePart part;

    /**
     * Article constructor: type is fixed at 0, which matches the casts in that branch.
     */
    public MessageLongClickListener(HcMessageView messageView, HcArticlePartView container, MessagePart.Article part) {
        this.type = 0;
        this.messageView = messageView;
        this.container = container;
        this.part = part;
    }

    /**
     * The part must match type: 1 takes a MessagePart.Text and any other non-zero value a
     * MessagePart.Emoji. A part that does not match makes the cast in onLongClick throw
     * ClassCastException.
     */
    public MessageLongClickListener(HcTextPartView container, HcMessageView messageView, MessagePart part, int type) {
        this.type = type;
        this.container = container;
        this.messageView = messageView;
        this.part = part;
    }

    @Override
    public final boolean onLongClick(View it) {
        boolean result;
        switch (this.type) {
            case 0: {
                // Article long clicks are consumed whether or not a listener is set.
                result = true;
                HcArticlePartView containerTyped = (HcArticlePartView) this.container;
                MessagePart.Article partTyped = (MessagePart.Article) this.part;
                HcMessageView.Listener listener = this.messageView.textListener;
                if (listener != null) {
                    // Prefer the article currently shown by the view over the one the part was built with
                    MessageModel.Article article = containerTyped.getArticle();
                    listener.onPartLongClicked(article != null ? new MessagePart.Article(article) : partTyped);
                }
                break;
            }
            case 1: {
                HcTextPartView containerTyped = (HcTextPartView) this.container;
                MessagePart.Text partTyped = (MessagePart.Text) this.part;
                int defaultInt = HcMessageView.defaultInt;


                // The link flag comes from the text container; when it is set, nothing is
                // reported.
                if (!containerTyped.getWasLongPressRegisteredOnLink()) {
                    HcMessageView.Listener listener = this.messageView.textListener;
                    if (listener != null) {
                        listener.onPartLongClicked(partTyped);
                    }
                }

                // Returns false after a link long press, leaving the event unconsumed, and true
                // otherwise.
                result = !containerTyped.getWasLongPressRegisteredOnLink();
                break;
            }
            // Emoji parts follow the text rules: the same link check and the same return value.
            default: {
                HcTextPartView containerTyped = (HcTextPartView) this.container;
                MessagePart.Emoji partTyped = (MessagePart.Emoji) this.part;
                int defaultInt = HcMessageView.defaultInt;
                if (!containerTyped.getWasLongPressRegisteredOnLink()) {
                    HcMessageView.Listener listener = this.messageView.textListener;
                    if (listener != null) {
                        listener.onPartLongClicked(partTyped);
                    }
                }
                result = !containerTyped.getWasLongPressRegisteredOnLink();
            }
        }
        return result;
    }
}
