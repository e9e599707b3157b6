/*
 * Inflates the QR scanner layout and gathers six of its child views into one b object, failing
 * with the name of the first view that cannot be found. QrcodeScannerActivity builds its binding
 * from an instance holding itself, and its B0() casts the binding's value to the same b type that
 * c() returns.
 */
package by.symezo.scooters.presentation.qr.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import by.symezo.scooters.R;

import com.synevik.library.h5.b;
import com.synevik.library.n0.i;
import com.synevik.library.ok.a;
import com.synevik.library.pk.l;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ActivityViewBinder extends l implements a {
    /**
     * Source of the LayoutInflater; the layout is inflated with a null parent and not attached, so
     * the returned root belongs to no view yet.
     */
    public final i activity;

    public ActivityViewBinder(final i iVar) {
        super(0);
        this.activity = iVar;
    }

    @Override
    public Object c() {
        View infate = this.activity.getLayoutInflater().inflate(R.layout.activity_qrcode_scanner, null, false);
        // i always holds the ID being looked up, so a null lookup reports that view; for example,
        // a missing icBack leaves i at R.id.icBack and the message ends with its full name in
        // package:id/icBack form.
        int i = R.id.description;
        TextView textView = (TextView) infate.findViewById(R.id.description);
        if (textView != null) {
            i = R.id.icBack;
            ImageView imageView = (ImageView) infate.findViewById(R.id.icBack);
            if (imageView != null) {
                i = R.id.icEnterNumber;
                ImageView imageView2 = (ImageView) infate.findViewById(R.id.icEnterNumber);
                if (imageView2 != null) {
                    i = R.id.icFlashLighting;
                    ImageView imageView3 = (ImageView) infate.findViewById(R.id.icFlashLighting);
                    if (imageView3 != null) {
                        i = R.id.scooterIcon;
                        ImageView imageView4 = (ImageView) infate.findViewById(R.id.scooterIcon);
                        if (imageView4 != null) {
                            i = R.id.zxing_barcode_scanner;
                            DecoratedBarcodeView decoratedBarcodeView = (DecoratedBarcodeView) infate.findViewById(R.id.zxing_barcode_scanner);
                            if (decoratedBarcodeView != null) {
                                // The root is cast to ConstraintLayout, so the layout's root
                                // element must be one or this line throws ClassCastException.
                                return new b((ConstraintLayout) infate, textView, imageView, imageView2, imageView3, imageView4, decoratedBarcodeView);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = infate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
