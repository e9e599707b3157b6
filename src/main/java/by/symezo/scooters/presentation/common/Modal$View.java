/*
 * Shows a Material alert dialog while an observed boolean from the view model is true and
 * dismisses it when the value turns false or the view is unbound. bind stores the owner, then
 * starts an observation whose callback builds a new dialog from title, message and button values
 * read from the view model. The dialog field is shared between that callback and unbind, so either
 * can close the dialog last created.
 */
package by.symezo.scooters.presentation.common;

import android.app.Dialog;
import android.content.Context;

import by.symezo.scooters.presentation.base.BaseView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.synevik.library.b5.m;
import com.synevik.library.dk.r;
import com.synevik.library.g3.p;
import com.synevik.library.jn.a;
import com.synevik.library.n0.h;
import com.synevik.library.n0.q;
import com.synevik.library.pk.l;
import com.synevik.library.w.c;
import com.synevik.library.w.d;
import com.synevik.library.w.e;
import com.synevik.library.w.f;
import com.synevik.library.w.g;
import com.synevik.library.w.i;

public final class Modal$View extends BaseView<i> {
    /**
     * Holds the most recently created dialog; it stays null until the first true value and is
     * never cleared after a dismiss.
     */
    public h dialog;
    public final Context context;

    public Modal$View(Context context) {
        super();
        this.context = context;
    }

    public void bind(p owner, i viewModel) {
        String message = "[" + getName() + "] View is bound";
        a.d.j(message, new Object[0]);
        this.owner = owner;
        owner.getLifecycle().a(this);

        // Shows the dialog while the visibility flag is true and dismisses it otherwise
        final class VisibleObserver extends l implements com.synevik.library.ok.l {
            @Override
            public Object invoke(Object visible) {
                if ((Boolean) visible) {
                    Dialog current = dialog;
                    // A new dialog is built only if none exists or the stored one is no longer
                    // showing, so repeated true values do not stack dialogs.
                    if (current == null || !current.isShowing()) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                        Number titleRes = viewModel.d();
                        if (titleRes != null) {
                            builder.setTitle(titleRes.intValue());
                        }
                        // The string title is applied after the resource title, so when both are
                        // non-null the string replaces the resource text; the message below
                        // follows the same order.
                        String title = viewModel.getTitle();
                        if (title != null) {
                            builder.setTitle(title);
                        }
                        Number messageRes = viewModel.o();
                        if (messageRes != null) {
                            builder.setMessage(messageRes.intValue());
                        }
                        String text = viewModel.c();
                        if (text != null) {
                            builder.setMessage(text);
                        }
                        // The negative button appears only when a resource id is given, while the
                        // positive button is always added.
                        Number negativeRes = viewModel.b();
                        if (negativeRes != null) {
                            builder.setNegativeButton(negativeRes.intValue(), new c(builder, viewModel));
                        }
                        builder.setPositiveButton(viewModel.k(), new f(viewModel));
                        builder.setCancelable(viewModel.m());
                        builder.setOnCancelListener(new g(viewModel));
                        builder.setOnDismissListener(new com.synevik.library.w.h(viewModel));
                        h alertDialog = builder.create();
                        // The created dialog is passed into two further observations tied to the
                        // same owner before it is shown.
                        m.K(viewModel.j(), owner, new d(alertDialog));
                        m.K(viewModel.n(), owner, new e(alertDialog));
                        // Stored before showing so that a later false value or unbind can find and
                        // dismiss it.
                        dialog = alertDialog;
                        alertDialog.show();
                    }
                } else {
                    q current = dialog;
                    if (current != null) {
                        current.dismiss();
                    }
                }
                return r.a;
            }

            public VisibleObserver() {
                super(1);
            }
        }
        // Observation starts only after the owner is stored, because the callback passes owner to
        // the nested observations.
        m.K(((com.synevik.library.w.a) viewModel).c, owner, new VisibleObserver());
    }

    @Override
    public void unbind() {
        super.unbind();
        // Closes a dialog left open when the binding ends; the field keeps the old instance.
        q current = dialog;
        if (current != null) {
            current.dismiss();
        }
    }
}
