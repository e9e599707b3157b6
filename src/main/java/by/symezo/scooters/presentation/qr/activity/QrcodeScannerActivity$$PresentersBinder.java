/*
 * Moxy binder that declares a single presenter field, named presenter and typed
 * QrcodeScannerPresenter, for QrcodeScannerActivity. When Moxy asks for an instance,
 * providePresenter always builds a new QrcodeScannerPresenter. bind then stores it in the
 * activity's presenter field, which ButtonClickListener reads.
 */
package by.symezo.scooters.presentation.qr.activity;

import by.symezo.scooters.presentation.qr.mvp.presenter.QrcodeScannerPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class QrcodeScannerActivity$$PresentersBinder extends PresenterBinder<QrcodeScannerActivity> {

    public class QrcodePresenterField extends PresenterField<QrcodeScannerActivity> {

        public QrcodePresenterField() {
            super("presenter", null, QrcodeScannerPresenter.class);
        }

        public MvpPresenter createPresenter() {
            return new QrcodeScannerPresenter();
        }

        @Override
        public void bind(QrcodeScannerActivity target, MvpPresenter presenter) {
            target.presenter = (QrcodeScannerPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(QrcodeScannerActivity target) {
            return createPresenter();
        }
    }

    @Override
    public List<PresenterField<? super QrcodeScannerActivity>> getPresenterFields() {
        // A new list is built on every call, sized for its single field.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new QrcodePresenterField());
        return arrayList;
    }
}
