package app.bottomsheet2;

import android.view.View;

import com.synevik.library.utils.bottom_menu.BottomMenuController;
import com.synevik.library.utils.views.icon_progress.HcIconProgress;
import com.synevik.library.utils.views.placeholder.HcPlaceholderView;
import com.synevik.library.utils.views.search_view.SearchFieldView;
import com.synevik.library.utils.views.toolbar.chat.HCToolbarView;

import kotlin.jvm.functions.Function0;

/**
 * Runs the given action on click; kind only decides which static field is read first.
 */
public final class BottomActionClickListener implements View.OnClickListener {
    public final Function0 action;
    public final int kind;

    public BottomActionClickListener(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    // Each case reads a static field of the owning view class, then runs the action.
    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                BottomMenuController.Companion companion = BottomMenuController.n;
                action.invoke();
                return;
            case 1:
                int iconProgressState = HcIconProgress.f;
                action.invoke();
                return;
            case 2:
                int placeholderState = HcPlaceholderView.d;
                // Only this kind accepts a null action. Every other kind throws
                // NullPointerException when action is null.
                if (this.action != null) {
                    action.invoke();
                }

                return;
            // Kinds 3 and 4 behave the same, and so do 5, 6 and every higher value.
            case 3:
                int searchState = SearchFieldView.o;
                this.action.invoke();
                return;
            case 4:
                int searchFieldState = SearchFieldView.o;
                this.action.invoke();
                return;
            case 5:
                int toolbarState = HCToolbarView.d;
                action.invoke();
                return;
            case 6:
                int chatToolbarState = HCToolbarView.d;
                action.invoke();
                return;
            default:
                int toolbarViewState = HCToolbarView.d;
                action.invoke();
        }
    }
}
