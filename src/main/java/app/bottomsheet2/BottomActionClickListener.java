/*
 * Adapts a Kotlin Function0 into a View click listener, so a click runs the action and discards
 * its return value. The kind is fixed at construction and is read on every click.
 */
package app.bottomsheet2;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Runs the given action on click; kind only decides whether a null action is allowed.
 */
public final class BottomActionClickListener implements View.OnClickListener {
    public final Function0 action;
    public final int kind;

    public BottomActionClickListener(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View it) {
        // Every kind runs the same action. With a null action, kind 2 returns without doing
        // anything, while any other kind, including unknown values that reach default, throws
        // NullPointerException.
        switch (kind) {
            case 0:
                action.invoke();
                return;
            case 1:
                action.invoke();
                return;
            case 2:
                if (this.action != null) {
                    action.invoke();
                }

                return;
            case 3:
                this.action.invoke();
                return;
            case 4:
                this.action.invoke();
                return;
            case 5:
                action.invoke();
                return;
            case 6:
                action.invoke();
                return;
            default:
                action.invoke();
        }
    }
}
