/*
 * Handles long clicks on image, story, location, file, video and code message parts. The type
 * chosen at construction decides which classes container and part are cast to: 0 image, 1 story, 2
 * location, 3 file, 4 video, any other value code. The part is then handed to that container's
 * textListener. Story parts sit in an HcStoryPartView and fetch the listener through
 * getTextListener; every other type needs an HcMessageView container.
 */
package com.synevik.library.utils.views.messages;

import android.view.View;
import android.view.ViewGroup;

import com.synevik.library.ui.models.messages.MessagePart;

public final class MessagePartLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final ViewGroup container;
    public final MessagePart part;

    /**
     * Container and part must match type or the casts in onLongClick throw ClassCastException; for
     * example, type 2 needs an HcMessageView and a MessagePart.Location.
     */
    public MessagePartLongClickListener(ViewGroup container, MessagePart part, int type) {
        this.type = type;
        this.container = container;
        this.part = part;
    }

    @Override
    public final boolean onLongClick(View it) {
        // Every branch consumes the long click by returning true, even when no listener is
        // attached.
        boolean value = true;
        switch (this.type) {
            case 0: {
                HcMessageView containerTyped = (HcMessageView) this.container;
                MessagePart.Image image = (MessagePart.Image) this.part;
                HcMessageView.Listener listener = containerTyped.textListener;
                if (listener != null) {
                    listener.onPartLongClicked(image);
                }
                break;
            }
            case 1: {
                HcStoryPartView containerTyped1 = (HcStoryPartView) this.container;
                MessagePart.Story story = (MessagePart.Story) this.part;

                int defaultInt = HcMessageView.defaultInt;

                // Story containers expose the listener through a getter rather than the public
                // textListener field.
                HcMessageView.Listener listener = containerTyped1.getTextListener();
                if (listener != null) {
                    listener.onPartLongClicked(story);
                }
                break;
            }
            case 2: {
                HcMessageView containerTyped2 = (HcMessageView) this.container;
                MessagePart.Location location = (MessagePart.Location) this.part;

                HcMessageView.Listener listener = containerTyped2.textListener;
                if (listener != null) {
                    listener.onPartLongClicked(location);
                }
                break;
            }
            case 3: {
                HcMessageView containerTyped3 = (HcMessageView) this.container;
                MessagePart.File file = (MessagePart.File) this.part;
                HcMessageView.Listener listener = containerTyped3.textListener;
                if (listener != null) {
                    listener.onPartLongClicked(file);
                }
                break;
            }
            case 4: {
                HcMessageView containerTyped4 = (HcMessageView) this.container;
                MessagePart.Video video = (MessagePart.Video) this.part;
                HcMessageView.Listener listener = containerTyped4.textListener;
                if (listener != null) {
                    listener.onPartLongClicked(video);
                }
                break;
            }
            // Any type above 4, or below 0, lands here and is treated as a code part.
            default: {
                HcMessageView containerTyped5 = (HcMessageView) this.container;
                MessagePart.Code code = (MessagePart.Code) this.part;
                HcMessageView.Listener listener = containerTyped5.textListener;
                if (listener != null) {
                    listener.onPartLongClicked(code);
                }
            }
        }
        return value;
    }
}
