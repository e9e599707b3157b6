/*
 * Shows either a message (optional icon and text) or a progress indicator in the same spot, or
 * hides both, and keeps the two areas the same height. Each show method makes one part visible and
 * hides the other. The views are inflated once in the three-argument constructor into `binding`.
 * If any required child is missing, construction throws with that child's resource name. On
 * attach, `layoutListener` gets this view and a height callback and is registered with the view
 * tree observer. On detach, it is unregistered and both references are cleared. `applyTheme`
 * colours the text and the indicator from the chat-area colours of a `ThemeController`.
 */
package com.synevik.library.utils.views.placeholder;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.emoji.widget.EmojiAppCompatTextView;

import by.symezo.scooters.R;

import com.synevik.library.databinding.LayoutDataPlaceholderBinding;
import com.synevik.library.utils.GlobalLayoutListener;
import com.synevik.library.utils.theme_controller.HcColorDelegate;
import com.synevik.library.utils.theme_controller.ThemeController;
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderView extends FrameLayout {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Assigned only in the three-argument constructor, after all five children are found; the
     * constructor throws before this if any one is missing.
     */
    public final LayoutDataPlaceholderBinding binding;
    /**
     * One listener per view, reused across attaches; its view and height callback are set on every
     * attach and cleared on every detach.
     */
    public final GlobalLayoutListener layoutListener = new GlobalLayoutListener();

    public PlaceholderView(Context context) {
        // Mask 6 has bits 2 and 4 set, so the masked constructor passes a null `attrs` and a
        // `defStyleAttr` of 0.
        this(context, null, 0, 6, null);
    }

    // Applies the default value of every parameter whose bit is set in mask.
    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void setPlaceholderColor(int color) {
        binding.placeholdersText.setTextColor(color);
    }

    public final void setProgressColor(int color) {
        binding.progressIndicator.setIndicatorColor(color);
    }

    public final void hide() {
        // The indicator and the message container are both hidden, so nothing shows until a later
        // show call; 8 is `View.GONE`.
        binding.progressIndicator.hide();
        LinearLayout placeholderContainer = binding.placeholderContainer;
        Intrinsics.checkNotNullExpressionValue(placeholderContainer, "binding.placeholderContainer");
        placeholderContainer.setVisibility(8);
    }

    /**
     * True shows the indicator with its animation. False fades the indicator out but does not
     * touch the message container's visibility.
     */
    public final void setLoadingState(boolean loading) {
        if (loading) {
            showProgressAnimated(true);
        } else {
            setProgressAnimating(true);
        }
    }

    /**
     * The message id is resolved to a string before display. When mask bit 2 is set, `iconId` is
     * replaced with null. For example, a mask of 2 shows the text with no icon.
     */
    public static void showMessageDefault(PlaceholderView placeHolderView, int messageId, Integer iconId, int mask) {
        String string = placeHolderView.getContext().getString(messageId);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(message)");
        placeHolderView.showText(string, (mask & 2) != 0 ? null : iconId);
    }

    public final void showText(CharSequence text, Integer iconId) {
        Intrinsics.checkNotNullParameter(text, "text");
        LayoutDataPlaceholderBinding binding2 = binding;
        LinearLayout placeholderContainer = binding2.placeholderContainer;
        Intrinsics.checkNotNullExpressionValue(placeholderContainer, "placeholderContainer");
        // 0 is `View.VISIBLE`; the indicator is hidden right after, so only one of the two parts
        // shows.
        placeholderContainer.setVisibility(0);
        binding2.progressIndicator.hide();

        AppCompatImageView placeholderIcon = binding2.placeholderIcon;
        // A null `iconId` hides the icon but leaves its previous image resource in place, so a
        // later call with an id simply replaces it.
        placeholderIcon.setVisibility(iconId != null ? View.VISIBLE : View.GONE);

        if (iconId != null) {
            placeholderIcon.setImageResource(iconId.intValue());
        }

        TextView placeholdersText = binding2.placeholdersText;
        Intrinsics.checkNotNullExpressionValue(placeholdersText, "placeholdersText");
        placeholdersText.setText(text);
    }

    public final void showTextResource(int textId, Integer iconId) {
        Context context = getContext();
        String string = context.getString(textId);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(text)");
        showText(string, iconId);
    }

    /**
     * Same mask rule as `showMessageDefault`: bit 2 drops the icon, so a mask of 2 shows the text
     * without an icon.
     */
    public static void showTextResourceDefault(PlaceholderView placeholderView, int textId, Integer iconId, int mask) {
        placeholderView.showTextResource(textId, (mask & 2) != 0 ? null : iconId);
    }

    public static void showProgressAnimatedDefault(PlaceholderView placeholderView, boolean animated, int mask) {
        // Mask bit 1 forces `animated` to true whatever was passed, so a mask of 1 always uses
        // `smoothToShow`.
        if ((mask & 1) != 0) {
            animated = true;
        }
        placeholderView.showProgressAnimated(animated);
    }

    public final void showProgressAnimated(boolean animated) {
        LayoutDataPlaceholderBinding binding2 = binding;
        LinearLayout placeholderContainer = binding2.placeholderContainer;
        Intrinsics.checkNotNullExpressionValue(placeholderContainer, "placeholderContainer");
        // The message container is hidden first, so the indicator never shows on top of an earlier
        // message.
        placeholderContainer.setVisibility(8);

        if (animated) {
            binding2.progressIndicator.smoothToShow();
        } else {
            binding2.progressIndicator.show();
        }
    }

    /**
     * Only the indicator changes; the message container keeps whatever visibility it had.
     */
    public final void setProgressAnimating(boolean animated) {
        LayoutDataPlaceholderBinding binding2 = binding;
        if (animated) {
            AVLoadingIndicatorView avLoadingIndicatorView = binding2.progressIndicator;
            // Acts only when the indicator is not already GONE, so a repeat call does nothing.
            avLoadingIndicatorView.smoothToHide();
            return;
        }
        binding2.progressIndicator.hide();
    }

    /**
     * Progress and placeholder colours follow the chat area of the theme.
     */
    public final void applyTheme(ThemeController themeController) {
        int background = themeController.getColorDelegate().colorFor("chatArea.backgroundColor");
        // A background that `isLightColor` reports as light gets `DEFAULT_TEXT_COLOR`. Any other
        // background gets white text.
        setPlaceholderColor(HcColorDelegate.Companion.isLightColor(background) ? HcColorDelegate.DEFAULT_TEXT_COLOR : android.graphics.Color.WHITE);
        setProgressColor(themeController.getColorDelegate().colorFor("chatArea.progressViewsColor"));
    }

    public final void showLoading(boolean animated) {
        showProgressAnimated(animated);
    }

    /**
     * Shows the message; a tap on it runs retry when one is given.
     */
    public final void showError(int textId, Integer iconId, Function0<Unit> retry) {
        // The text is shown first, which makes the container visible before its click handling is
        // changed.
        showTextResource(textId, iconId);
        LinearLayout placeholderContainer = binding.placeholderContainer;
        if (retry == null) {
            // Clearing both the listener and clickability stops a retry handler set by an earlier
            // `showError` from still firing.
            placeholderContainer.setOnClickListener(null);
            placeholderContainer.setClickable(false);
        } else {
            // A tap switches to the animated indicator before `retry` runs, so the message is gone
            // while the retry works. The listener stays set until the next `showError`.
            placeholderContainer.setOnClickListener(v -> {
                showProgressAnimated(true);
                retry.invoke();
            });
        }
    }

    /**
     * A title with an optional second line under it.
     */
    public final void showMessage(CharSequence title, CharSequence subtitle, Integer iconId) {
        // A null or empty subtitle shows the title alone. Otherwise two line breaks go between
        // them, for example "Empty" and "Pull to refresh" become "Empty\n\n\nPull to refresh" with
        // one blank line between.
        if (subtitle == null || subtitle.length() == 0) {
            showText(title, iconId);
        } else {
            showText(new android.text.SpannableStringBuilder(title).append("\n\n").append(subtitle), iconId);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        GlobalLayoutListener listener = this.layoutListener;
        // Keeps both containers at the height reported on each global layout pass. An unchanged
        // height sets nothing, so the resize does not start another layout pass.
        Function1<Object, Unit> action = (value) -> {
            int height = ((Number) value).intValue();
            // Only `placeholderContainer` is checked, because both containers are always given the
            // same height together.
            if (PlaceholderView.this.binding.placeholderContainer.getLayoutParams().height == height) {
                return Unit.INSTANCE;
            }
            LinearLayout placeholderContainer = PlaceholderView.this.binding.placeholderContainer;
            Intrinsics.checkNotNullExpressionValue(placeholderContainer, "this");
            ViewGroup.LayoutParams layoutParams = placeholderContainer.getLayoutParams();
            layoutParams.height = height;
            placeholderContainer.setLayoutParams(layoutParams);
            FrameLayout progressContainer = PlaceholderView.this.binding.progressContainer;
            Intrinsics.checkNotNullExpressionValue(progressContainer, "this");
            ViewGroup.LayoutParams layoutParams2 = progressContainer.getLayoutParams();
            layoutParams2.height = height;
            progressContainer.setLayoutParams(layoutParams2);
            return Unit.INSTANCE;
        };
        // The view and callback are stored before registration, so the listener already has them
        // when the first layout pass reports.
        listener.setPlaceholderView(this);
        listener.setHeightChangeListener(action);
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(listener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters through the view stored at attach time, then clears the callback and view.
        // The listener then holds no reference to this view between attaches.
        super.onDetachedFromWindow();
        GlobalLayoutListener listener = this.layoutListener;
        // Logs whether the stored view was already null, for example on a second detach without an
        // attach in between.
        Log.d("GlobalLayoutListener", "view is null: " + (listener.getPlaceholderView() == null));
        View observedView = listener.getPlaceholderView();
        if (observedView != null) {
            ViewTreeObserver viewTreeObserver = observedView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(listener);
            }
        }
        listener.setHeightChangeListener(null);
        listener.setPlaceholderView(null);
    }

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflated without attaching to this view and then added explicitly, so the inflated root
        // becomes this FrameLayout's child.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_data_placeholder, this, false);
        addView(inflate);
        // The resource id of the first missing child, used for the error message.
        int missingId = 0;
        // Children are looked up in a fixed order: container, icon, text, progress container,
        // indicator. The first one that is null decides `missingId`.
        LinearLayout placeholderContainer = (LinearLayout) inflate.findViewById(R.id.placeholder_container);
        if (placeholderContainer != null) {
            AppCompatImageView placeholderIcon = (AppCompatImageView) inflate.findViewById(R.id.placeholder_icon);
            if (placeholderIcon != null) {
                EmojiAppCompatTextView placeholdersText = (EmojiAppCompatTextView) inflate.findViewById(R.id.placeholders_text);
                if (placeholdersText != null) {
                    FrameLayout progressContainer = (FrameLayout) inflate.findViewById(R.id.progress_container);
                    if (progressContainer != null) {
                        AVLoadingIndicatorView progressIndicator = (AVLoadingIndicatorView) inflate.findViewById(R.id.progress_indicator);
                        if (progressIndicator != null) {
                            LayoutDataPlaceholderBinding binding2 = new LayoutDataPlaceholderBinding((FrameLayout) inflate, placeholderContainer, placeholderIcon, placeholdersText, progressContainer, progressIndicator);
                            Intrinsics.checkNotNullExpressionValue(binding2, "LayoutDataPlaceholderBin\u2026rom(context), this, true)");
                            this.binding = binding2;
                            // The indicator starts hidden, so a new view shows no progress until
                            // `showProgressAnimated` or `showLoading` is called.
                            binding2.progressIndicator.hide();
                            return;
                        }
                        missingId = R.id.progress_indicator;
                    } else {
                        missingId = R.id.progress_container;
                    }
                } else {
                    missingId = R.id.placeholders_text;
                }
            } else {
                missingId = R.id.placeholder_icon;
            }
        } else {
            missingId = R.id.placeholder_container;
        }
        // `getResourceName` gives the full package:type/name form of the missing id for the
        // exception message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException(new StringBuilder("Missing required view with ID: ").append(resourceName).toString());
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        // Mask 4 keeps `attrs` and resets `defStyleAttr` to 0.
        this(context, attrs, 0, 4, null);
    }
}
