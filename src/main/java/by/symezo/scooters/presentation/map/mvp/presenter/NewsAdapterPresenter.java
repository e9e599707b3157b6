/*
 * A Moxy presenter over view type n. It only stores its two constructor arguments after passing
 * each one, with its name, to k.e.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.n;
import com.synevik.library.k5.j;
import com.synevik.library.pk.k;
import com.synevik.library.ti.b;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public final class NewsAdapterPresenter extends MvpPresenter<n> {
    /**
     * Both fields are set once in the constructor and are not read anywhere else in this class.
     */
    public final b appSubs;
    public final j newsCache;

    public NewsAdapterPresenter(b appSubs, j newsCache) {
        k.e(appSubs, "appSubs");
        k.e(newsCache, "newsCache");
        this.appSubs = appSubs;
        this.newsCache = newsCache;
    }
}
