/*
 * Builds the h0 binding from a photo-preview root view. invoke looks up eight child views by
 * resource ID in a fixed order, each check nested inside the one before it. Only when all eight
 * are found does it build h0, with the root cast to ConstraintLayout. PhotoPreviewFragment uses
 * the single INSTANCE through its bindingDelegate.
 */
package by.symezo.scooters.presentation.photo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import by.symezo.scooters.R;

import com.synevik.library.h5.h0;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

public final class ViewBinder extends j implements l<View, h0> {
    public static final ViewBinder INSTANCE = new ViewBinder();

    public ViewBinder() {
        super(1, h0.class, "bind", "bind(Landroid/view/View;)Lby/symezo/scooters/databinding/FragmentPhotoPreviewBinding;", 0);
    }

    @Override
    public h0 invoke(View p) {
        k.e(p, "p1");
        // Tracks the view looked up last so a missing one can be reported
        int missingId = R.id.btnReset;
        Button button = (Button) p.findViewById(R.id.btnReset);
        if (button != null) {
            missingId = R.id.btnSend;
            Button button2 = (Button) p.findViewById(R.id.btnSend);
            if (button2 != null) {
                missingId = R.id.guideline;
                Guideline guideline = (Guideline) p.findViewById(R.id.guideline);
                if (guideline != null) {
                    missingId = R.id.guideline2;
                    Guideline guideline2 = (Guideline) p.findViewById(R.id.guideline2);
                    if (guideline2 != null) {
                        missingId = R.id.imgContainer;
                        ImageView imageView = (ImageView) p.findViewById(R.id.imgContainer);
                        if (imageView != null) {
                            missingId = R.id.textView;
                            TextView textView = (TextView) p.findViewById(R.id.textView);
                            if (textView != null) {
                                missingId = R.id.view;
                                View view = p.findViewById(R.id.view);
                                if (view != null) {
                                    missingId = R.id.view2;
                                    View view2 = p.findViewById(R.id.view2);
                                    if (view2 != null) {
                                        // The root itself must be a ConstraintLayout; any other
                                        // view type fails this cast with ClassCastException, even
                                        // when all eight children exist.
                                        ConstraintLayout constraintLayout = (ConstraintLayout) p;
                                        // The argument order is root, btnReset, btnSend,
                                        // guideline, guideline2, imgContainer, textView, view,
                                        // view2; the fragment reads btnReset and btnSend back as
                                        // fields b and c.
                                        return new h0(constraintLayout, button, button2, guideline, guideline2, imageView, textView, view, view2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. For example, if btnSend is absent, missingId was last
        // set to R.id.btnSend, so the message ends with that ID's full resource name in
        // package:type/entry form.
        String resName = p.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
