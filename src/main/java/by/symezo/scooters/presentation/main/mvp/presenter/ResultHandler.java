/*
 * Runs one of three actions for MainPresenter, chosen by the id given at construction: 0 calls
 * appUpdater.completeUpdate, 1 calls the view's Q0, and 2 calls its j2. The item received is
 * ignored.
 */
package by.symezo.scooters.presentation.main.mvp.presenter;

import com.synevik.library.wi.g;

public final class ResultHandler<T> implements g<T> {
    public final int id;
    public final Object presenter;

    public ResultHandler(int i, Object obj) {
        this.id = i;
        this.presenter = obj;
    }

    @Override // com.synevik.library.wi.g
    public final void a(T t) {
        int i = this.id;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw null;
                }
                ((MainPresenter) this.presenter).getViewState().j2();
            } else {
                ((MainPresenter) this.presenter).getViewState().Q0();
            }
        } else {
            ((MainPresenter) this.presenter).appUpdater.completeUpdate();
        }
    }
}
