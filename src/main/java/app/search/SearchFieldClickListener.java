/*
 * Routes clicks on a search field to one of two actions, chosen by the mode given at construction.
 * Mode 0 runs the field's clear-icon callback and then empties the input text. Any other mode runs
 * the input-click callback. Callbacks are read from the view at click time, so a callback set
 * after this listener was created is still used.
 */
package app.search;

import android.text.Editable;
import android.view.View;

import com.synevik.library.utils.views.search_view.SearchFieldView;

import kotlin.jvm.functions.Function0;

public final class SearchFieldClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchFieldView view;

    public SearchFieldClickListener(SearchFieldView searchFieldView, int mode) {
        this.mode = mode;
        this.view = searchFieldView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        SearchFieldView searchFieldView = this.view;
        switch (mode) {
            case 0:
                // The clear callback runs before the text is emptied, so a callback that reads the
                // input still sees the old text.
                Function0 clearCallback = searchFieldView.getOnClearIconClick();
                if (clearCallback != null) {
                    clearCallback.invoke();
                }
                Editable text = searchFieldView.getInput().getText();
                // If the input's Editable is null, nothing is cleared and the click ends quietly.
                if (text != null) {
                    text.clear();
                    return;
                }
                return;
            default:
                Function0 clickCallback = searchFieldView.getOnInputClick();
                if (clickCallback != null) {
                    clickCallback.invoke();
                    return;
                }
                return;
        }
    }
}
