/*
 * Camera screen that decodes one barcode and returns it to the caller with RESULT_OK, or lets the
 * user supply the code another way. onCreate wires the buttons, builds BarcodeCaptureHandler on
 * the DecoratedBarcodeView and starts a single decode. onResume calls the handler's f() once the
 * camera permission stream yields l.Granted, and onPause, onDestroy and onSaveInstanceState also
 * use that handler, so it must exist before any of them run. A decoded barcode returns through
 * BarcodeCaptureHandler.h with a saved JPEG path; y returns a uid extra.
 */
package by.symezo.scooters.presentation.qr.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.ImageView;

import by.symezo.scooters.R;
import by.symezo.scooters.presentation.qr.dialog.EnterCodeDialog;
import by.symezo.scooters.presentation.qr.mvp.presenter.QrcodeScannerPresenter;

import com.synevik.library.p.j;
import com.synevik.library.pk.k;
import com.synevik.library.q2.b0;
import com.synevik.library.ti.b;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import moxy.presenter.InjectPresenter;

public final class QrcodeScannerActivity extends com.synevik.library.d6.a
        implements com.synevik.library.oh.c, com.synevik.library.p7.d, com.synevik.library.n7.a {
    /**
     * Receives each onResume subscription through lc.a.s0; onDestroy calls d() on it before any
     * handler cleanup.
     */
    public final b disposables = new b();
    /**
     * Built from ActivityViewBinder; B0() casts its value to the view holder whose fields b, c and
     * d receive listeners and the torch icon below.
     */
    public final com.synevik.library.dk.f binding = com.synevik.library.dk.g.a(com.synevik.library.dk.h.NONE,
            new ActivityViewBinder(this));
    public DecoratedBarcodeView barcodeScannerView;
    public android.graphics.drawable.Drawable torchOnDrawable;
    public android.graphics.drawable.Drawable torchOffDrawable;
    /**
     * The torch icon now shown; E() compares it with torchOnDrawable to pick a direction, and it
     * stays null without a camera flash because onCreate assigns it only then.
     */
    public android.graphics.drawable.Drawable currentTorchDrawable;
    public com.synevik.library.oh.b<Object> fragmentInjector;
    /**
     * Set in onCreate; each later use calls k.l and throws null if it is still unset.
     */
    public BarcodeCaptureHandler capture;
    /**
     * Not assigned in this class, so it must be set before onResume, which reads b() from it.
     */
    public j schedulers;

    @InjectPresenter
    public QrcodeScannerPresenter presenter;

    @Override
    public com.synevik.library.h5.b B0() {
        return (com.synevik.library.h5.b) binding.getValue();
    }

    @Override
    public void E() {
        android.graphics.drawable.Drawable nextDrawable;
        // While the icon is torchOnDrawable, the view's b() runs and torchOffDrawable is shown;
        // otherwise the inner BarcodeView's torch is set off, h gets a() if present, and
        // torchOnDrawable returns. Starting from onCreate's torchOnDrawable, the first click takes
        // the first branch and the second click the other.
        if (k.a(currentTorchDrawable, torchOnDrawable)) {
            DecoratedBarcodeView currentBarcodeView = barcodeScannerView;
            if (currentBarcodeView == null) {
                k.l("barcodeScannerView");
                throw null;
            }
            currentBarcodeView.b();
            nextDrawable = torchOffDrawable;
        } else {
            DecoratedBarcodeView currentBarcodeView = barcodeScannerView;
            if (currentBarcodeView == null) {
                k.l("barcodeScannerView");
                throw null;
            }
            currentBarcodeView.e.setTorch(false);
            DecoratedBarcodeView.a barcodeListener = currentBarcodeView.h;
            if (barcodeListener != null) {
                barcodeListener.a();
            }
            nextDrawable = torchOnDrawable;
        }
        currentTorchDrawable = nextDrawable;
        B0().d.setImageDrawable(currentTorchDrawable);
    }

    /**
     * Reached when ButtonClickListener type 2 calls L3 on the presenter's view state.
     */
    @Override
    public void L3() {
        new EnterCodeDialog().show(getSupportFragmentManager(), "ENTER_CODE_FRAGMENT_TAG");
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.synevik.library.jn.a.d.e("[Scanner] Opened", new Object[0]);
        Window window = getWindow();
        View decorView = findViewById(android.R.id.content);
        b0 insetsController;
        // From API 30 the window's own controller is wrapped, but getInsetsController() may return
        // null, leaving no b0 and skipping a.a(1); older versions build b0 from the window and
        // content view.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController windowInsetsController = window.getInsetsController();
            insetsController = windowInsetsController == null ? null : new b0(windowInsetsController);
        } else {
            insetsController = new b0(window, decorView);
        }
        if (insetsController != null) {
            insetsController.a.a(1);
        }
        View findViewById = findViewById(R.id.zxing_barcode_scanner);
        k.d(findViewById, "findViewById(R.id.zxing_barcode_scanner)");
        DecoratedBarcodeView decoratedBarcodeView = (DecoratedBarcodeView) findViewById;
        this.barcodeScannerView = decoratedBarcodeView;
        View viewfinder = findViewById(R.id.zxing_viewfinder_view);
        k.d(viewfinder, "findViewById(R.id.zxing_viewfinder_view)");
        ViewfinderView viewfinderView = (ViewfinderView) viewfinder;
        Object ignored = com.synevik.library.h2.a.a_4;
        this.torchOnDrawable = getDrawable(R.drawable.ic_torch_on);
        this.torchOffDrawable = getDrawable(R.drawable.ic_torch_off);
        Context appContext = getApplicationContext();
        k.d(appContext, "applicationContext");
        // The flash check decides the torch button: z.d receives the result, and only with flash
        // present does the icon get a drawable and a listener, so E() is reachable from it only
        // then.
        boolean isFlashSystemFeature = appContext.getPackageManager().hasSystemFeature("android.hardware.camera.flash");
        ImageView icFlashLighting = B0().d;
        k.d(icFlashLighting, "binding.icFlashLighting");
        com.synevik.library.b5.z.d(icFlashLighting, isFlashSystemFeature);
        if (isFlashSystemFeature) {
            this.currentTorchDrawable = this.torchOnDrawable;
            B0().d.setImageDrawable(this.currentTorchDrawable);
            B0().d.setOnClickListener(new ButtonClickListener(0, this));
        }
        B0().b.setOnClickListener(new ButtonClickListener(1, this));
        B0().c.setOnClickListener(new ButtonClickListener(2, this));
        DecoratedBarcodeView currentBarcodeView = this.barcodeScannerView;
        if (currentBarcodeView != null) {
            BarcodeCaptureHandler barcodeCaptureHandler = new BarcodeCaptureHandler(this, currentBarcodeView);
            this.capture = barcodeCaptureHandler;
            Intent intent = getIntent();
            // BEEP_ENABLED is set false on the launching intent itself before that intent and the
            // saved state go to the handler's c().
            intent.putExtra("BEEP_ENABLED", false);
            barcodeCaptureHandler.c(intent, savedInstanceState);
            BarcodeCaptureHandler barcodeCaptureHandler2 = this.capture;
            if (barcodeCaptureHandler2 != null) {
                // Decode a single barcode and hand it to the capture callback
                DecoratedBarcodeView captureBarcodeView = barcodeCaptureHandler2.b_3;
                com.synevik.library.tg.g captureCallback = barcodeCaptureHandler2.l;
                BarcodeView barcodeView = captureBarcodeView.e;
                DecoratedBarcodeView.b wrappedCallback = captureBarcodeView.new b(captureCallback);
                // SINGLE mode and the handler's l, wrapped in an inner DecoratedBarcodeView.b, are
                // written to the BarcodeView's F and G fields before k() is called.
                barcodeView.F = BarcodeView.b.SINGLE;
                barcodeView.G = wrappedCallback;
                barcodeView.k();
            } else {
                k.l("capture");
                throw null;
            }
        } else {
            k.l("barcodeScannerView");
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        // d() on the subscriptions runs first; then the handler's g is set, h cancelled and
        // j.removeCallbacksAndMessages(null) drops every pending callback and message, so nothing
        // queued runs later; super.onDestroy() is reached only when capture was set.
        this.disposables.d();
        BarcodeCaptureHandler barcodeCaptureHandler = this.capture;
        if (barcodeCaptureHandler != null) {
            barcodeCaptureHandler.g = true;
            barcodeCaptureHandler.h.cancel();
            barcodeCaptureHandler.j.removeCallbacksAndMessages(null);
            super.onDestroy();
            return;
        }
        k.l("capture");
        throw null;
    }

    @Override
    public void onPause() {
        super.onPause();
        BarcodeCaptureHandler barcodeCaptureHandler = this.capture;
        if (barcodeCaptureHandler != null) {
            barcodeCaptureHandler.d();
        } else {
            k.l("capture");
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        b currentDisposables = this.disposables;
        // The c(Camera) stream from the inherited field f goes through d with
        // PermissionGrantedPredicate, which accepts only l.Granted.
        com.synevik.library.m5.c permissionManager = f;
        if (permissionManager != null) {
            com.synevik.library.si.m<com.synevik.library.m5.l> cameraPermission = permissionManager.c(com.synevik.library.m5.b.Camera)
                    .d(PermissionGrantedPredicate.INSTANCE);
            j currentSchedulers = this.schedulers;
            if (currentSchedulers != null) {
                // Each onResume adds a new subscription; the stream passes through f with
                // schedulers.b() before g attaches the callback, which ignores its value and calls
                // the handler's f().
                com.synevik.library.lc.a.s0(currentDisposables, cameraPermission.f(currentSchedulers.b()).g(new com.synevik.library.wi.g() {
                    @Override
                    public void a(Object obj) {
                        com.synevik.library.m5.l result = (com.synevik.library.m5.l) obj;
                        BarcodeCaptureHandler barcodeCaptureHandler = capture;
                        if (barcodeCaptureHandler != null) {
                            barcodeCaptureHandler.f();
                        } else {
                            k.l("capture");
                            throw null;
                        }
                    }
                }));
            } else {
                k.l("schedulers");
                throw null;
            }
        } else {
            k.l("permissionManager");
            throw null;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        k.e(outState, "outState");
        super.onSaveInstanceState(outState);
        BarcodeCaptureHandler barcodeCaptureHandler = this.capture;
        if (barcodeCaptureHandler != null) {
            // Android returns this Bundle to onCreate on recreation, where it is passed on to the
            // handler's c().
            outState.putInt("SAVED_ORIENTATION_LOCK", barcodeCaptureHandler.c);
        } else {
            k.l("capture");
            throw null;
        }
    }

    @Override
    public com.synevik.library.oh.a p() {
        com.synevik.library.oh.b<Object> injector = fragmentInjector;
        if (injector != null) {
            return injector;
        }
        k.l("fragmentInjector");
        throw null;
    }

    @Override
    public void y(final String uid) {
        // Hands uid back as RESULT_OK (-1) under the uid extra, then finish() closes the scanner.
        k.e(uid, "uid");
        Intent intent = new Intent();
        intent.putExtra("uid", uid);
        setResult(-1, intent);
        finish();
    }

    public final class BarcodeCaptureHandler extends com.synevik.library.tg.k {
        public BarcodeCaptureHandler(final Activity activity, final DecoratedBarcodeView barcodeScannerView) {
            super(activity, barcodeScannerView);
            k.e(activity, "activity");
            k.e(barcodeScannerView, "barcodeView");
        }

        @Override
        public void h(final com.synevik.library.tg.h result) {
            String absolutePath = null;
            // A null result is ignored, leaving the activity's result unchanged.
            if (result == null) {
                return;
            }
            try {
                // createTempFile adds a unique part between barcodeimage and .jpg, so each scan
                // writes a new cache file; the bitmap is written at JPEG quality 100, and
                // try-with-resources closes the stream even if compress throws.
                File bitmapFile = File.createTempFile("barcodeimage", ".jpg", QrcodeScannerActivity.this.getCacheDir());
                k.d(bitmapFile, "bitmapFile");
                try (FileOutputStream stream = new FileOutputStream(bitmapFile)) {
                    result.a().compress(Bitmap.CompressFormat.JPEG, 100, stream);
                }
                absolutePath = bitmapFile.getAbsolutePath();
            } catch (IOException error) {
                com.synevik.library.b5.m.I(com.synevik.library.c5.b.a_4, error, "Failed to save barcode image");
            }
            Intent finishActivityIntent = com.synevik.library.tg.k.g(result, absolutePath);
            QrcodeScannerActivity.this.setResult(-1, finishActivityIntent);
            a();
        }
    }
}
