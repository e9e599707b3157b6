/*
 * Tells Moxy that InviteFragment has one presenter field, of type InvitePresenter. Unlike the
 * dialog's binder, providePresenter creates nothing: it hands Moxy the instance already stored in
 * the fragment's presenter field. That field must therefore be filled before Moxy asks, and bind
 * then writes Moxy's chosen instance back into it.
 */
package by.symezo.scooters.presentation.certificates.fragment;

import by.symezo.scooters.presentation.certificates.mvp.presenter.InvitePresenter;

import com.synevik.library.pk.k;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class InviteFragment$$PresentersBinder extends PresenterBinder<InviteFragment> {

    public class PresenterFieldBinding extends PresenterField<InviteFragment> {
        public PresenterFieldBinding() {
            super("presenter", null, InvitePresenter.class);
        }

        @Override
        public void bind(InviteFragment inviteFragment, MvpPresenter invitePresenter) {
            inviteFragment.presenter = (InvitePresenter) invitePresenter;
        }

        @Override
        public MvpPresenter providePresenter(InviteFragment inviteFragment) {
            InvitePresenter invitePresenter = inviteFragment.presenter;
            if (invitePresenter != null) {
                return invitePresenter;
            }
            // A null field goes to k.l with the field name, and throw null raises a
            // NullPointerException should k.l return.
            k.l("presenter");
            throw null;
        }
    }

    @Override
    public List<PresenterField<? super InviteFragment>> getPresenterFields() {
        List<PresenterField<? super InviteFragment>> arrayList = new ArrayList<>(1);
        arrayList.add(new PresenterFieldBinding());
        return arrayList;
    }
}
