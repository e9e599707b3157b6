/*
 * Shows the charging history list in a RecyclerView. The item count and each row come from the
 * items list of the injected ChargesPresenter, so the adapter keeps no list of its own.
 * onCreateViewHolder inflates item_charging_history and wraps its views in an s0 binding held by
 * ChargeViewHolder. onBindViewHolder then fills in the time, a fixed label and the scooter number
 * for the item at that position.
 */
package by.symezo.scooters.presentation.charger.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import by.symezo.scooters.R;
import by.symezo.scooters.presentation.charger.mvp.presenter.ChargesPresenter;

import com.synevik.library.h5.s0;
import com.synevik.library.pk.k;

import moxy.MvpDelegate;
import moxy.MvpView;
import moxy.presenter.InjectPresenter;

public final class ChargesAdapter extends com.synevik.library.e6.a implements MvpView {

    @InjectPresenter
    public ChargesPresenter presenter;

    public final LayoutInflater inflater;

    public ChargesAdapter(MvpDelegate<?> parentDelegate, LayoutInflater inflater) {
        super(parentDelegate, null, 2, null);
        k.e(parentDelegate, "parentDelegate");
        k.e(inflater, "inflater");
        this.inflater = inflater;
    }

    @Override
    public int getItemCount() {
        ChargesPresenter chargesPresenter = this.presenter;
        // If the presenter is read before Moxy has injected it, k.l is called with the field name,
        // and throw null raises a NullPointerException in case k.l returns.
        if (chargesPresenter == null) {
            k.l("presenter");
            throw null;
        }
        return chargesPresenter.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChargeViewHolder viewHolder = (ChargeViewHolder) holder;
        k.e(viewHolder, "holder");
        ChargesPresenter chargesPresenter = this.presenter;
        if (chargesPresenter == null) {
            k.l("presenter");
            throw null;
        }
        // position must lie in 0..items.size()-1, which holds as long as getItemCount reads the
        // same list.
        Object obj = chargesPresenter.items.get(position);
        k.d(obj, "items[position]");
        com.synevik.library.e5.a chargeItem = (com.synevik.library.e5.a) obj;
        k.e(chargeItem, "chargeItem");
        TextView textView = viewHolder.binding.d;
        k.d(textView, "binding.txtTime");
        textView.setText(chargeItem.b);
        // The label view gets a fixed string resource, not data from the item.
        viewHolder.binding.b.setText(R.string.on_scooter_number);
        TextView textView2 = viewHolder.binding.c;
        k.d(textView2, "binding.txtScooterNumber");
        textView2.setText(chargeItem.a_4.e);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        k.e(parent, "parent");
        // Passing parent with attachToRoot false lets the view take the parent's layout params
        // without being added to it; RecyclerView adds it later.
        View view = this.inflater.inflate(R.layout.item_charging_history, parent, false);
        // Tracks the id of the view being looked up, for the error message
        int missingId = R.id.txtScooter;
        TextView txtScooter = (TextView) view.findViewById(R.id.txtScooter);
        if (txtScooter != null) {
            missingId = R.id.txtScooterNumber;
            TextView txtScooterNumber = (TextView) view.findViewById(R.id.txtScooterNumber);
            if (txtScooterNumber != null) {
                missingId = R.id.txtTime;
                TextView txtTime = (TextView) view.findViewById(R.id.txtTime);
                if (txtTime != null) {
                    missingId = R.id.txtTitle;
                    TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
                    if (txtTitle != null) {
                        // The layout's root must be a ConstraintLayout, otherwise this cast throws
                        // ClassCastException.
                        ConstraintLayout root = (ConstraintLayout) view;
                        s0 binding = new s0(root, txtScooter, txtScooterNumber, txtTime, txtTitle);
                        k.d(binding, "ItemChargingHistoryBindi\u2026(inflater, parent, false)");
                        return new ChargeViewHolder(binding);
                    }
                }
            }
        }
        // Reached when any lookup returned null. missingId still holds that view's id, so if
        // txtTime is absent the message ends with the resource name of R.id.txtTime.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public static final class ChargeViewHolder extends RecyclerView.ViewHolder {
        public final s0 binding;

        public ChargeViewHolder(s0 binding) {
            super(binding.a);
            k.e(binding, "binding");
            this.binding = binding;
        }
    }
}
