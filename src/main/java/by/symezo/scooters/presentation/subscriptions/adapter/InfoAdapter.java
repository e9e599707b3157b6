/*
 * Shows a list of text lines in a RecyclerView, one TextView row per string in the injected
 * InfoPresenter's items list. The row count and each row's text are read from the presenter on
 * every call, so after that list changes, H1 has to be called to redraw all rows. When the adapter
 * is built as inactive, every row's text is coloured with R.color.colorNotActiveText.
 */
package by.symezo.scooters.presentation.subscriptions.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import by.symezo.scooters.R;
import by.symezo.scooters.presentation.subscriptions.mvp.presenter.InfoPresenter;

import com.synevik.library.e6.a;
import com.synevik.library.e8.d;
import com.synevik.library.h5.u0;
import com.synevik.library.pk.g;
import com.synevik.library.pk.k;

import java.util.Objects;

import moxy.MvpDelegate;
import moxy.presenter.InjectPresenter;

public final class InfoAdapter extends a implements d {

    @InjectPresenter
    public InfoPresenter presenter;
    public final LayoutInflater inflater;
    /**
     * This is fixed for the adapter's lifetime, so a recycled row never needs its colour set back
     * to the active one.
     */
    public final boolean inactive;

    public InfoAdapter(MvpDelegate<?> parentDelegate, LayoutInflater inflater, boolean inactive) {
        super(parentDelegate, null, 2, null);
        k.e(parentDelegate, "parentDelegate");
        k.e(inflater, "inflater");
        this.inflater = inflater;
        this.inactive = inactive;
    }

    // Default-argument constructor: bit 4 of the mask means "inactive" was omitted
    public InfoAdapter(MvpDelegate mvpDelegate, LayoutInflater layoutInflater, boolean inactive, int mask, g marker) {
        // Example: mask 4 gives 4 & 4 = 4, so inactive becomes false whatever was passed; mask 3
        // gives 3 & 4 = 0, so the passed value is kept.
        this(mvpDelegate, layoutInflater, (mask & 4) != 0 ? false : inactive);
    }

    @Override
    public void H1() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        InfoPresenter infoPresenter = this.presenter;
        if (infoPresenter != null) {
            return infoPresenter.items.size();
        }
        // This is reached only while the presenter field is still null, and the method then ends
        // in throw null instead of returning a count.
        k.l("presenter");
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        k.e(holder, "holder");
        InfoPresenter infoPresenter = this.presenter;
        if (infoPresenter != null) {
            // The position must fall inside the presenter's items list, and the entry must be a
            // String for the cast below.
            Object item = infoPresenter.items.get(position);
            k.d(item, "items[position]");
            ((InfoViewHolder) holder).bindInfo((String) item);
            if (this.inactive) {
                TextView textView = ((InfoViewHolder) holder).binding.b;
                View view = holder.itemView;
                k.d(view, "itemView");
                textView.setTextColor(com.synevik.library.c3.a.l(view, R.color.colorNotActiveText));
                return;
            }
            return;
        }
        k.l("presenter");
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        k.e(parent, "parent");
        // The row is inflated without being attached to parent, since RecyclerView adds it itself.
        // The layout root must be a TextView or the cast below throws ClassCastException, and that
        // same view is passed for both binding arguments.
        View view = this.inflater.inflate(R.layout.item_info, parent, false);
        Objects.requireNonNull(view, "rootView");
        TextView textView = (TextView) view;
        u0 inflate = new u0(textView, textView);
        k.d(inflate, "ItemInfoBinding.inflate(inflater, parent, false)");
        return new InfoViewHolder(inflate);
    }

    public final class InfoViewHolder extends RecyclerView.ViewHolder {
        public final u0 binding;

        public InfoViewHolder(u0 binding) {
            super(binding.a);
            k.e(binding, "binding");
            this.binding = binding;
        }

        public final void bindInfo(String text) {
            k.e(text, "text");
            TextView textView = this.binding.b;
            k.d(textView, "binding.txtInfo");
            textView.setText(text);
        }
    }
}
