package indicator;

import android.view.View;

import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView;

/**
 * A {@link Runnable} that hides the indicator when {@code visibilityMode} is 0 and otherwise shows it unless it was dismissed.
 */
public final class IndicatorVisibilityTask implements Runnable {
    public final int visibilityMode;
    public final  AVLoadingIndicatorView indicator;
    public IndicatorVisibilityTask( AVLoadingIndicatorView indicator,  int visibilityMode) {
        this.visibilityMode = visibilityMode;
        this.indicator = indicator; }
        @Override
        public final void run() {
            // Any mode other than 0 takes the default branch.
            switch (visibilityMode) {
                case 0:
                    this.indicator.isPostedHide = false;
                    this.indicator.startTime = -1L;
                    // 8 is View.GONE, so the hidden indicator also gives up its layout space.
                    this.indicator.setVisibility(8);
                    return;
                default:
                    // isPostedShow is cleared whether or not isDismissed then blocks the view from being shown.
                    this.indicator.isPostedShow = false;
                    if (!this.indicator.isDismissed) {
                        // startTime is set before the view becomes visible; case 0 resets it to -1.
                        indicator.startTime = System.currentTimeMillis();
                        indicator.setVisibility(View.VISIBLE);
                        return;
                    }
                    return; }
        }
    }
