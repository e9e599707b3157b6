/*
 * Shows a list of bookings in a RecyclerView, one item_book row each. The list starts as u.e and
 * is replaced as a whole by F, and getItemCount and onBindViewHolder both read the current list,
 * so positions index into it. onCreateViewHolder builds an r0 binding by hand and wraps it in
 * BookViewHolder. BookViewHolder.bind fills the number text, attaches listeners built from the
 * holder and the item, and starts the row's chronometer. The presenter field is filled through the
 * Moxy binder, and R hands the adapter to the component it receives.
 */
package by.symezo.scooters.presentation.map.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import by.symezo.scooters.R;
import by.symezo.scooters.presentation.map.mvp.presenter.BookPresenter;

import com.synevik.library.c7.c;
import com.synevik.library.d5.d;
import com.synevik.library.ek.u;
import com.synevik.library.h5.r0;
import com.synevik.library.o5.v;
import com.synevik.library.p.p;
import com.synevik.library.pk.k;
import com.synevik.library.q5.e;
import com.synevik.library.wi.g;

import java.util.List;

import moxy.MvpDelegate;
import moxy.presenter.InjectPresenter;

public final class BookAdapter extends com.synevik.library.e6.a implements c {
    @InjectPresenter(tag = "BookPresenter")
    public BookPresenter presenter;

    public p mediaProvider;

    public d bookingTracker;


    public final LayoutInflater inflater;
    public final g<v> unBookClickListener;
    /**
     * Replaced as a whole by F and not modified by this class.
     */
    public List<e> bookings;

    public BookAdapter(
            MvpDelegate<?> parentDelegate,
            com.synevik.library.i5.a component,
            LayoutInflater inflater,
            g<v> onUnBookClick
    ) {
        super(parentDelegate, component);
        k.e(parentDelegate, "parentDelegate");
        k.e(component, "component");
        k.e(inflater, "inflater");
        k.e(onUnBookClick, "onUnBookClick");
        this.inflater = inflater;
        this.unBookClickListener = onUnBookClick;
        this.bookings = u.e;
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.b0 viewHolder, int position) {
        BookViewHolder holder = (BookViewHolder) viewHolder;
        k.e(holder, "holder");
        e item = bookings.get(position);
        holder.bind(item);
    }


    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that same list
     * show in getItemCount and in binding. After the swap it calls b on mObservable.
     */
    @Override
    public void F(List<e> bookings) {
        k.e(bookings, "bookings");
        this.bookings = bookings;
        this.mObservable.b();
    }

    @Override
    public RecyclerView.b0 onCreateViewHolder(ViewGroup parent, int viewType) {
        k.e(parent, "parent");
        View view = inflater.inflate(R.layout.item_book, parent, false);
        // id of the view reported when it is missing from the layout
        int missingId = R.id.chronometerBook;
        Chronometer chronometerBook = (Chronometer) view.findViewById(R.id.chronometerBook);
        // The lookups run in order, and missingId is moved ahead before each one, so the exception
        // names the first view not found. For example, with the chronometer and frame present but
        // imgCancel absent, the message names imgCancel.
        if (chronometerBook != null) {
            missingId = R.id.frameBook;
            FrameLayout frameBook = (FrameLayout) view.findViewById(R.id.frameBook);
            if (frameBook != null) {
                missingId = R.id.imgCancel;
                ImageButton imgCancel = (ImageButton) view.findViewById(R.id.imgCancel);
                if (imgCancel != null) {
                    missingId = R.id.txtNumber;
                    TextView txtNumber = (TextView) view.findViewById(R.id.txtNumber);
                    if (txtNumber != null) {
                        // Throws ClassCastException if the root of item_book is not a
                        // ConstraintLayout.
                        ConstraintLayout root = (ConstraintLayout) view;
                        r0 binding = new r0(root, chronometerBook, frameBook, imgCancel, txtNumber);
                        k.d(binding, "ItemBookBinding.inflate(inflater, parent, false)");
                        return new BookViewHolder(binding);
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public final class BookViewHolder extends RecyclerView.b0 {
        public final r0 binding;

        public BookViewHolder(r0 binding) {
            super(binding.a);
            k.e(binding, "binding");
            this.binding = binding;
        }

        void bind(e item) {
            k.e(item, "item");
            // Both setOnClickListener and the tick listener replace the ones set when this holder
            // showed an earlier item, so a recycled row's listeners carry only its current item.
            binding.c.setOnClickListener(new com.synevik.library.u.d(this, item));
            TextView textView = binding.d;
            k.d(textView, "binding.txtNumber");
            textView.setText(item.c().h());
            binding.b.setOnChronometerTickListener(new com.synevik.library.u.e(this, item));
            // start runs on every bind, including when a recycled holder receives a new item.
            binding.b.start();
        }
    }


    @Override
    public void R(com.synevik.library.i5.a component) {
        // A null component is ignored.
        if (component != null) {
            component.b(this);
        }
    }
}
