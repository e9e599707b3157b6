/*
 * Handles a tap on one row of a locale picker list. It stores the tapped row's adapter position in
 * the adapter's selection field g and asks the adapter to redraw the old and new selected rows. It
 * then passes the language's value a to the dialog's listener.
 */
package R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.synevik.library.ui.models.knowledge_base.KbConfigData;
import com.synevik.library.utils.locale_picker.KbLocalePickerDialog$initViews$1$1$1;
import com.synevik.library.utils.locale_picker.adapters.KbLocalePickerAdapter;

public final class LocalePickerClickListener implements View.OnClickListener {
    public final KbLocalePickerAdapter.Holder holder;
    public final KbConfigData.Language language;
    public final KbLocalePickerAdapter adapter;
    public final KbLocalePickerAdapter.Listener listener;

    public LocalePickerClickListener(KbLocalePickerAdapter kbLocalePickerAdapter, KbLocalePickerAdapter.Holder holder, KbLocalePickerDialog$initViews$1$1$1 kbLocalePickerDialog$initViews$1$1$1, KbConfigData.Language language) {
        this.holder = holder;
        this.language = language;
        this.adapter = kbLocalePickerAdapter;
        this.listener = kbLocalePickerDialog$initViews$1$1$1;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = KbLocalePickerAdapter.Holder.w;
        KbLocalePickerAdapter kbLocalePickerAdapter = this.adapter;
        // refresh both the previously selected row and the newly selected one
        int previousPosition = kbLocalePickerAdapter.g;
        RecyclerView.ViewHolder viewHolder = this.holder;
        // g must be copied into previousPosition before this write, or the old row could no longer
        // be refreshed; if the tapped row was already selected, both o calls get the same
        // position.
        kbLocalePickerAdapter.g = viewHolder.c();
        kbLocalePickerAdapter.o(previousPosition);
        kbLocalePickerAdapter.o(viewHolder.c());
        // Runs only after the selection is updated, and passes the language's a field, not the row
        // position.
        this.listener.a(this.language.a);
    }
}
