/*
 * Holds the LinearLayout root of dialog_rate with seven children: ratingBar, titleText,
 * viewAnimator, lowRatingText, highRatingText, messageText and commentInput. There is no inflate
 * or bind, so the caller supplies every view to the constructor.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View Binding for dialog_rate.xml
 */
public final class DialogRateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewAnimator viewAnimator;

    @NonNull
    public final TextView lowRatingText;

    @NonNull
    public final TextView highRatingText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final MultiAutoCompleteTextView commentInput;

    public DialogRateBinding(@NonNull LinearLayout rootView,
            @NonNull RatingBar ratingBar, @NonNull TextView titleText,
            @NonNull ViewAnimator viewAnimator, @NonNull TextView lowRatingText,
            @NonNull TextView highRatingText, @NonNull TextView messageText,
            @NonNull MultiAutoCompleteTextView commentInput) {
        this.rootView = rootView;
        this.ratingBar = ratingBar;
        this.titleText = titleText;
        this.viewAnimator = viewAnimator;
        this.lowRatingText = lowRatingText;
        this.highRatingText = highRatingText;
        this.messageText = messageText;
        this.commentInput = commentInput;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
