/*
 * Lists news cards in a RecyclerView and forwards navigation from the map screen. The news list
 * starts as u.e, and getItemCount, onBindViewHolder and K all read it by position.
 * onCreateViewHolder builds a v0 binding for each item_news card, and NewsViewHolder.bind loads
 * the image through the picasso field and fills the title and message. K passes the item's c()
 * value to the presenter's newsCache and then calls f on the observable for that position. t, r
 * and q each hand the NavController an action id through c3.a.y.
 */
package by.symezo.scooters.presentation.map.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import by.symezo.scooters.R;
import by.symezo.scooters.presentation.map.mvp.presenter.NewsAdapterPresenter;

import com.google.android.material.card.MaterialCardView;
import com.synevik.library.c7.n;
import com.synevik.library.ek.u;
import com.synevik.library.h5.v0;
import com.synevik.library.pk.k;
import com.synevik.library.q5.j;
import com.synevik.library.ti.b;
import com.synevik.library.ti.d;
import com.synevik.library.u.i;
import com.synevik.library.vg.s;
import com.synevik.library.vg.w;

import java.util.List;
import java.util.Objects;

import moxy.MvpDelegate;
import moxy.presenter.InjectPresenter;

public final class NewsAdapter extends com.synevik.library.e6.a implements n, com.synevik.library.a7.a {
    @InjectPresenter(tag = "NewsAdapterPresenter")
    public NewsAdapterPresenter presenter;

    public s picasso;

    public final LayoutInflater inflater;
    public final NavController navController;
    public List<j> newsItems;

    public NewsAdapter(
            MvpDelegate<?> parentDelegate,
            LayoutInflater inflater,
            NavController navController,
            com.synevik.library.i5.a component
    ) {
        super(parentDelegate, component);
        k.e(parentDelegate, "parentDelegate");
        k.e(inflater, "inflater");
        k.e(navController, "navController");
        k.e(component, "component");
        this.inflater = inflater;
        this.navController = navController;
        this.newsItems = u.e;
    }

    /**
     * A null component is skipped; otherwise the adapter passes itself to component.a.
     */
    @Override
    public void R(com.synevik.library.i5.a component) {
        if (component != null) {
            component.a(this);
        }
    }


    @Override
    public void K(int index) {
        // K reads the presenter straight from its field and needs it set. A null field reaches k.l
        // and then throw null, which is a NullPointerException.
        NewsAdapterPresenter presenter = this.presenter;
        if (presenter == null) {
            k.l("presenter");
            throw null;
        }
        j news = this.newsItems.get(index);
        Objects.requireNonNull(presenter);
        k.e(news, "news");
        b disposables = presenter.a;
        // subscribe() is called with no callbacks, so the outcome of T is not inspected here. The
        // returned handle is passed along with presenter.a to lc.a.s0.
        d disposable = presenter.newsCache.T(news.c()).subscribe();
        k.d(disposable, "newsCache.markAsRead(news.id).subscribe()");
        com.synevik.library.lc.a.s0(disposables, disposable);
        // Passes the same index and a count of 1; for example, K(2) ends with f(2, 1).
        this.mObservable.f(index, 1);
    }


    @Override
    public int getItemCount() {
        return newsItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.b0 viewHolder, int position) {
        NewsViewHolder holder = (NewsViewHolder) viewHolder;
        k.e(holder, "holder");
        j item = newsItems.get(position);
        holder.bind(item);
    }

    /**
     * t, r and q differ only in the action id they give to c3.a.y: certificates, payment or
     * account. Each passes that id with the stored NavController, null and 2.
     */
    @Override
    public void t() {
        com.synevik.library.c3.a.y(this.navController, R.id.fromMapToCertificates, null, 2);
    }

    @Override
    public RecyclerView.b0 onCreateViewHolder(ViewGroup parent, int viewType) {
        k.e(parent, "parent");
        View view = inflater.inflate(R.layout.item_news, parent, false);
        // id of the view reported when it is missing from the layout
        int missingId = R.id.newsImage;
        ImageView newsImage = (ImageView) view.findViewById(R.id.newsImage);
        // The lookup order matters, since missingId is moved ahead before each find. If newsImage
        // and newsMessage exist but newsTitle does not, the exception names newsTitle.
        if (newsImage != null) {
            missingId = R.id.newsMessage;
            TextView newsMessage = (TextView) view.findViewById(R.id.newsMessage);
            if (newsMessage != null) {
                missingId = R.id.newsTitle;
                TextView newsTitle = (TextView) view.findViewById(R.id.newsTitle);
                if (newsTitle != null) {
                    // Throws ClassCastException unless item_news has a MaterialCardView root.
                    MaterialCardView root = (MaterialCardView) view;
                    v0 binding = new v0(root, newsImage, newsMessage, newsTitle);
                    k.d(binding, "ItemNewsBinding.inflate(inflater, parent, false)");
                    return new NewsViewHolder(binding);
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public final class NewsViewHolder extends RecyclerView.b0 {
        public final v0 binding;

        public NewsViewHolder(v0 binding) {
            super(binding.a);
            k.e(binding, "binding");
            this.binding = binding;
        }

        void bind(j item) {
            k.e(item, "news");
            // The click listener on the card root is rebuilt from this holder and the current item
            // on every bind.
            binding.a.setOnClickListener(new i(this, item));
            String imageUrl = item.d();

            // Null and empty URLs both take the default branch. For example, an item whose d() has
            // length 0 gets the ic_news drawable with no URL load.
            if (imageUrl != null && imageUrl.length() != 0) {
                // picasso must be set before any row is bound; in either branch a missing instance
                // stops at k.l and throw null.
                s picasso = NewsAdapter.this.picasso;
                if (picasso == null) {
                    k.l("picasso");
                    throw null;
                }
                w requestCreator = picasso.d(item.d());
                // Both c and d are set to ic_news before b starts the load into binding.b.
                requestCreator.c = R.drawable.ic_news;
                requestCreator.d = R.drawable.ic_news;
                requestCreator.b(binding.b, null);
            } else {
                // no image url: show the default news icon
                s picasso = NewsAdapter.this.picasso;
                if (picasso == null) {
                    k.l("picasso");
                    throw null;
                }
                new w(picasso, null, R.drawable.ic_news).b(binding.b, null);
            }
            TextView textView = binding.d;
            k.d(textView, "binding.newsTitle");
            textView.setText(item.e());
            textView = binding.c;
            k.d(textView, "binding.newsMessage");
            textView.setText(item.a());
        }
    }

    @Override
    public void r() {
        com.synevik.library.c3.a.y(this.navController, R.id.fromMapToPayment, null, 2);
    }

    @Override
    public void q() {
        com.synevik.library.c3.a.y(this.navController, R.id.fromMapToAccount, null, 2);
    }
}
