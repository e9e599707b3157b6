/*
 * Handles a tap on the GDPR checkbox row in the pre-chat form. A tap flips the holder's checked
 * flag, swaps the box image, and reports the item and new state to the form adapter's listener.
 * When checked, the box and label are tinted with the colour passed in; when unchecked, the tint
 * is removed and the label regains its earlier colour. The holder owns the checked state, so it
 * persists across clicks, while this listener only keeps the pre-tint text colours.
 */
package app.chat.gdpr;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import com.synevik.library.databinding.LayoutHcPreChatCheckboxBinding;
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HcPreChatFragment$createPreChatAdapter$1;
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.PreChatFormAdapter;
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.GdprCheckBoxHolder;
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem;

public final class GdprCheckBoxClickListener implements View.OnClickListener {
    public final LayoutHcPreChatCheckboxBinding binding;
    public final int color;
    public final GdprCheckBoxHolder holder;
    public final PreChatFormAdapter.Listener listener;
    public final PreChatItem item;
    /**
     * Captured the first time the box becomes checked and kept afterwards, so later checks never
     * record the tinted colour as the default.
     */
    private ColorStateList defaultTextColors;

    public GdprCheckBoxClickListener(LayoutHcPreChatCheckboxBinding binding, GdprCheckBoxHolder holder, HcPreChatFragment$createPreChatAdapter$1 listener, PreChatItem item, int color) {
        this.binding = binding;
        this.holder = holder;
        this.listener = listener;
        this.item = item;
        this.color = color;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LayoutHcPreChatCheckboxBinding holderBinding = this.holder.w;
        int ignored = GdprCheckBoxHolder.x;
        LayoutHcPreChatCheckboxBinding clickedBinding = this.binding;
        // Only toggle when no text in the label is selected
        if (clickedBinding.c.getSelectionStart() == -1) {
            // TextView reports -1 for both ends when nothing is selected, so a click while label
            // text is selected changes nothing.
            if (clickedBinding.c.getSelectionEnd() == -1) {
                GdprCheckBoxHolder gdprCheckBoxHolder = this.holder;
                gdprCheckBoxHolder.v = !gdprCheckBoxHolder.v;
                // The image is picked from the flag after the flip, so this must follow the
                // toggle.
                holderBinding.b.setImageResource(gdprCheckBoxHolder.v ? 2131231260 : 2131231261);
                // The listener receives the state after the flip, true meaning now checked.
                this.listener.d(this.item, this.holder.v);
                // The tint is applied when the box becomes checked. Unchecking clears the filter and
                // restores the text colour that was in place before the tint.
                if (this.holder.v) {
                    if (this.defaultTextColors == null) {
                        this.defaultTextColors = holderBinding.c.getTextColors();
                    }
                    holderBinding.b.setColorFilter(new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_IN));
                    holderBinding.c.setTextColor(this.color);
                } else {
                    holderBinding.b.clearColorFilter();
                    // If the box is unchecked before it was ever checked through this listener, no
                    // colour was saved and the label keeps its current colour.
                    if (this.defaultTextColors != null) {
                        holderBinding.c.setTextColor(this.defaultTextColors);
                    }
                }
            }
        }
    }
}
