/*
 * RecyclerView adapter for ride rows that keeps no list of its own and reads every row from the
 * rides list of its injected RidesPresenter. onCreateViewHolder inflates item_ride, checks each
 * required child view in a fixed order and wraps them in an a1 binding held by RideViewHolder.
 * onBindViewHolder then copies three values of the ride at that position into the binding's text
 * views. The presenter field must already be set when the RecyclerView asks for the item count or
 * binds a row, since both read presenter.rides directly.
 */
package by.symezo.scooters.presentation.rides.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import by.symezo.scooters.R;
import by.symezo.scooters.presentation.rides.mvp.presenter.RidesPresenter;

import com.synevik.library.e5.b;
import com.synevik.library.h5.a1;

import moxy.MvpDelegate;
import moxy.MvpView;
import moxy.presenter.InjectPresenter;

public final class RidesAdapter extends com.synevik.library.e6.a implements MvpView {
    /**
     * Public so the generated binder can assign it, and because the history fragment appends new
     * pages straight into presenter.rides.
     */
    @InjectPresenter public RidesPresenter presenter;
    public final LayoutInflater inflater;

    public RidesAdapter(final MvpDelegate<?> parentDelegate, final LayoutInflater inflater) {
        super(parentDelegate);
        this.inflater = inflater;
    }

    @Override public int getItemCount() {
        // The row count is the size of the presenter's list, so an empty list shows no rows.
        return presenter.rides.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the ride item and look up each of its required views
        View view = inflater.inflate(R.layout.item_ride, parent, false);
        // missingId is set to the ID about to be looked up before each findViewById. When a lookup
        // fails, the nested ifs fall through with that ID, so the exception names the first absent
        // view. For example, if barrier and txtCost are found but txtDate is not, the message
        // names txtDate.
        int missingId = R.id.barrier;
        Barrier barrier = (Barrier) view.findViewById(R.id.barrier);
        if (barrier != null) {
            missingId = R.id.txtCost;
            TextView txtCost = (TextView) view.findViewById(R.id.txtCost);
            if (txtCost != null) {
                missingId = R.id.txtDate;
                TextView txtDate = (TextView) view.findViewById(R.id.txtDate);
                if (txtDate != null) {
                    missingId = R.id.txtEnd;
                    TextView txtEnd = (TextView) view.findViewById(R.id.txtEnd);
                    if (txtEnd != null) {
                        missingId = R.id.txtOnScooter;
                        TextView txtOnScooter = (TextView) view.findViewById(R.id.txtOnScooter);
                        if (txtOnScooter != null) {
                            missingId = R.id.txtPrice;
                            TextView txtPrice = (TextView) view.findViewById(R.id.txtPrice);
                            if (txtPrice != null) {
                                missingId = R.id.txtScooterNumber;
                                TextView txtScooterNumber = (TextView) view.findViewById(R.id.txtScooterNumber);
                                if (txtScooterNumber != null) {
                                    // Casting the inflated root to ConstraintLayout assumes
                                    // item_ride has a ConstraintLayout as its top element.
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    a1 binding = new a1(root, barrier, txtCost, txtDate, txtEnd, txtOnScooter,
                                            txtPrice, txtScooterNumber);
                                    return new RideViewHolder(binding);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/entry" name of the missing ID, which is
        // appended to the fixed prefix.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RideViewHolder rideHolder = (RideViewHolder) holder;
        // The position must lie in 0..size-1 of presenter.rides, which holds as long as
        // getItemCount and this list stay in step.
        final b ride = (b) presenter.rides.get(position);
        // Only three of the seven looked-up views get text here: ride.e, ride.g and the nested
        // ride.f.e. The other views are not set by this method.
        rideHolder.binding.b.setText(ride.e);
        rideHolder.binding.c.setText(ride.g);
        rideHolder.binding.d.setText(ride.f.e);
    }

    public static final class RideViewHolder extends RecyclerView.ViewHolder {
        public final a1 binding;

        public RideViewHolder(final a1 binding) {
            // binding.a is passed as the holder's itemView.
            super(binding.a);

            this.binding = binding;
        }
    }
}
