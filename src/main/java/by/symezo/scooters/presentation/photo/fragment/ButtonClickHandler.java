/*
 * Click side effects shared by the photo preview buttons. The instance's kind picks which fixed
 * message a(r) passes, with an empty argument array, to a.d.e. PhotoPreviewFragment attaches
 * SEND_HANDLER (kind 0) to the send button stream and RESET_HANDLER (kind 1) to the reset one.
 */
package by.symezo.scooters.presentation.photo.fragment;

import com.synevik.library.dk.r;
import com.synevik.library.jn.a;
import com.synevik.library.pk.k;
import com.synevik.library.wi.g;

public final class ButtonClickHandler<T> implements g<r> {
    public final int kind;
    public static final ButtonClickHandler SEND_HANDLER
            = new ButtonClickHandler(0);
    public static final ButtonClickHandler RESET_HANDLER
            = new ButtonClickHandler(1);

    @Override
    public final void a(r unit) {
        switch (kind) {
            case 0:
                String message = "[PhotoPreview] Click 'Send' button";
                k.e(message, "message");
                Object[] args = new Object[0];
                a.d.e(message, args);
                break;
            case 1:
                String message2 = "[PhotoPreview] Click 'Reset' button";
                k.e(message2, "message");
                Object[] args2 = new Object[0];
                a.d.e(message2, args2);
                break;
            // Only kinds 0 and 1 are valid; any other value reaches throw null, which raises a
            // NullPointerException.
            default:
                throw null;
        }
    }

    public ButtonClickHandler(int kind) {
        this.kind = kind;
    }
}
