/*
 * Animates a search field up or down in response to a Boolean argument and tracks progress in two
 * of the field's flags. Flag a is set when a slide starts and cleared when it ends; flag b is set
 * true after an upward slide and false after a downward one. Each mode-0 slide hands a new mode-2
 * (up) or mode-1 (down) instance to an animator listener. When invoked, that instance stores the
 * end position in b and clears a, which lets the next slide start.
 */
package app.search;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;

import com.synevik.library.utils.views.search_view.SearchFieldView;
import com.synevik.library.utils.views.search_view.SearchFieldView$translationDownSearch$1$1;
import com.synevik.library.utils.views.search_view.SearchFieldView$translationUpSearch$1$1;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Mode 0 slides the search field up or down; modes 1 and 2 reset its state when the animation ends.
public final class SearchFieldTranslationListener implements Function1 {
    public final int mode;
    public final SearchFieldView view;

    public SearchFieldTranslationListener(SearchFieldView searchFieldView, int mode) {
        this.mode = mode;
        this.view = searchFieldView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        int mode = this.mode;
        SearchFieldView searchFieldView = this.view;
        Boolean flag = (Boolean) arg;
        switch (mode) {
            case 0:
                boolean booleanValue = flag.booleanValue();
                if (booleanValue) {
                    // The upward slide is skipped when the field is already up (b) or a slide is
                    // running (a). Setting a before starting means repeated true calls during the
                    // 175 ms animation start no second animator.
                    if (!searchFieldView.b && !searchFieldView.a) {
                        searchFieldView.a = true;
                        SearchFieldTranslationListener upEndListener = new SearchFieldTranslationListener(searchFieldView, 2);
                        // The target offset puts the field fully above its own top edge: the
                        // negative height minus the top and bottom margins. For example, height
                        // 120, top margin 16 and bottom margin 8 give -120 - 16 - 8 = -144.
                        float height = -searchFieldView.getHeight();
                        ViewGroup.LayoutParams layoutParams = searchFieldView.getLayoutParams();
                        // Margins count as 0 when the layout params are not MarginLayoutParams, so
                        // the offset is then just the negative height.
                        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                        float topMargin = height - (marginLayoutParams != null ? marginLayoutParams.topMargin : 0);
                        ViewGroup.LayoutParams layoutParams2 = searchFieldView.getLayoutParams();
                        ViewGroup.MarginLayoutParams marginLayoutParams2 = layoutParams2 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams2 : null;
                        ObjectAnimator upAnimator = ObjectAnimator.ofFloat(searchFieldView, "translationY", 0.0f, topMargin - (marginLayoutParams2 != null ? marginLayoutParams2.bottomMargin : 0));
                        upAnimator.setDuration(175L);
                        upAnimator.addListener(new SearchFieldView$translationUpSearch$1$1(upEndListener));
                        upAnimator.start();
                    }
                } else if (searchFieldView.b && !searchFieldView.a) {
                    // The downward slide starts only when the field is up and idle. It plays the
                    // same offset in reverse, from the computed negative value back to 0.
                    searchFieldView.a = true;
                    SearchFieldTranslationListener downEndListener = new SearchFieldTranslationListener(searchFieldView, 1);
                    float height2 = -searchFieldView.getHeight();
                    ViewGroup.LayoutParams layoutParams3 = searchFieldView.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginLayoutParams3 = layoutParams3 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams3 : null;
                    float topMargin2 = height2 - (marginLayoutParams3 != null ? marginLayoutParams3.topMargin : 0);
                    ViewGroup.LayoutParams layoutParams4 = searchFieldView.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginLayoutParams4 = layoutParams4 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams4 : null;
                    ObjectAnimator downAnimator = ObjectAnimator.ofFloat(searchFieldView, "translationY", topMargin2 - (marginLayoutParams4 != null ? marginLayoutParams4.bottomMargin : 0), 0.0f);
                    downAnimator.setDuration(175L);
                    downAnimator.addListener(new SearchFieldView$translationDownSearch$1$1(downEndListener));
                    downAnimator.start();
                }
                return Unit.INSTANCE;
            case 1:
                // The argument's value is ignored here; getClass only makes a null argument throw
                // NullPointerException.
                flag.getClass();
                searchFieldView.b = false;
                searchFieldView.a = false;
                return Unit.INSTANCE;
            default:
                // Unboxing likewise throws on a null argument; the value itself does not affect
                // the reset.
                flag.booleanValue();
                searchFieldView.b = true;
                searchFieldView.a = false;
                return Unit.INSTANCE;
        }
    }
}
