/*
 * Click listener tied to one index of an agents view. On click it reads the view's g callback and,
 * if one is set, passes it the index as an Integer. Because g is read at click time, a callback
 * assigned after this listener was built is still used.
 */
package app.toolbar.chat;

import android.view.View;

import com.synevik.library.utils.views.toolbar.chat.HCAgentsView;

import kotlin.jvm.functions.Function1;

public final class HCAgentsClickListener implements View.OnClickListener {
    public final HCAgentsView agentsView;
    public final int index;

    public HCAgentsClickListener(HCAgentsView agentsView, int index) {
        this.agentsView = agentsView;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HCAgentsView agentsView = this.agentsView;
        Function1 clickCallback = agentsView.g;
        if (clickCallback != null) {
            clickCallback.invoke(Integer.valueOf(this.index));
        }
    }
}
