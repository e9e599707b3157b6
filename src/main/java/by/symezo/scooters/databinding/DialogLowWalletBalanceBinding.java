/*
 * Holds the ConstraintLayout root of dialog_low_wallet_balance along with messageText and
 * topUpButton, each also exposed under a second field name. There is no inflate or bind, so the
 * caller must find the views and call the constructor.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View Binding for dialog_low_wallet_balance.xml
 */
public final class DialogLowWalletBalanceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button topUpButton;

    /** The same views as messageText and topUpButton, under the names of their ids in the layout. */
    @NonNull
    public final TextView textMessage;

    @NonNull
    public final Button buttonTopUp;

    /**
     * The constructor checks nothing. Because all fields are final, each alias pair stays the same
     * object for the binding's lifetime.
     */
    public DialogLowWalletBalanceBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView messageText, @NonNull Button topUpButton) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.topUpButton = topUpButton;
        this.textMessage = messageText;
        this.buttonTopUp = topUpButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
