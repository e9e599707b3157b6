/*
 * Shows the subscriptions screen: a list of subscriptions and subscription templates the user can
 * open, buy, activate or redeem a code for, acting as the Moxy view of SubscriptionsPresenter and
 * as the listener for the subscribe dialog, the activate dialog and the list items. Callbacks that
 * start work fetch the presenter through requirePresenter, run an Rx chain on its repository or
 * card cache observed on its UI scheduler, and add the Disposable to presenter.disposables.
 * Results come back through the SubscriptionsView methods, which write into the adapter's
 * SubscriptionsAdapterPresenter and ask it to refresh. onViewCreated must run before showPromos,
 * showTemplates and updateSubscription, which throw while subscriptionsAdapter is null.
 */
package by.symezo.scooters.presentation.subscriptions.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import by.symezo.scooters.R;
import by.symezo.scooters.presentation.subscriptions.adapter.SubscriptionsAdapter;
import by.symezo.scooters.presentation.subscriptions.dialog.ActivateDialog;
import by.symezo.scooters.presentation.subscriptions.dialog.SubscribeDialog;
import by.symezo.scooters.presentation.subscriptions.mvp.presenter.SubscriptionsAdapterPresenter;
import by.symezo.scooters.presentation.subscriptions.mvp.presenter.SubscriptionsPresenter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.synevik.library.PromoCodeConsumer;
import com.synevik.library.base.BaseFragment;
import com.synevik.library.core.Unit;
import com.synevik.library.databinding.FragmentSubscriptionsBinding;
import com.synevik.library.disposables.Disposable;
import com.synevik.library.extensions.AppExtensions;
import com.synevik.library.functions.Function1;
import com.synevik.library.internal.DefaultConstructorMarker;
import com.synevik.library.internal.Intrinsics;
import com.synevik.library.internal.Lambda;
import com.synevik.library.internal.PropertyReference1Impl;
import com.synevik.library.internal.Reflection;
import com.synevik.library.listeners.ActivateDialogListener;
import com.synevik.library.listeners.SubscribeDialogListener;
import com.synevik.library.listeners.SubscriptionItemListener;
import com.synevik.library.logging.Logger;
import com.synevik.library.model.Subscription;
import com.synevik.library.model.SubscriptionTemplate;
import com.synevik.library.properties.ReadOnlyProperty;
import com.synevik.library.reflect.KProperty;
import com.synevik.library.rx.RxExtensions;
import com.synevik.library.rxbinding.ToolbarNavigationClickObservable;
import com.synevik.library.subscriptions.BuyResultConsumer;
import com.synevik.library.subscriptions.CardRefreshConsumer;
import com.synevik.library.subscriptions.PayableCardConsumer;
import com.synevik.library.time.TimeProvider;
import com.synevik.library.utils.Extensions;
import com.synevik.library.value.SubscriptionCode;
import com.synevik.library.views.SubscriptionsView;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import moxy.MvpDelegate;
import moxy.presenter.InjectPresenter;

public final class SubscriptionsFragment extends BaseFragment implements SubscriptionsView, SubscribeDialogListener,
        ActivateDialogListener, SubscriptionItemListener {

    /**
     * Holds the property reference passed to bindingDelegate.getValue; getBinding reads entry 0,
     * the only one.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * getBinding goes through this delegate, which is given ViewBinder.INSTANCE to turn the
     * fragment's view into a FragmentSubscriptionsBinding.
     */
    public final ReadOnlyProperty bindingDelegate = Extensions.viewBinding(ViewBinder.INSTANCE);
    /**
     * Not assigned in this class; onViewCreated hands it to the adapter and throws if it is still
     * null at that point.
     */
    public TimeProvider time;
    /**
     * Null until onViewCreated creates it; showPromos, showTemplates and updateSubscription throw
     * while it is null.
     */
    public SubscriptionsAdapter subscriptionsAdapter;
    /**
     * Set by the PresentersBinder's bind and read everywhere through requirePresenter.
     */
    @InjectPresenter
    public SubscriptionsPresenter presenter;

    static {
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(SubscriptionsFragment.class, "binding", "getBinding()Lby/symezo/scooters/databinding/FragmentSubscriptionsBinding;", 0);
        Objects.requireNonNull(Reflection.factory);
        delegatedProperties = new KProperty[]{bindingProperty};
        new SubscriptionsFragment.Companion(null);
    }

    public SubscriptionsFragment() {
        super(R.layout.fragment_subscriptions);
    }

    /**
     * Every view access below, such as the toolbar, the recycler and the women layout, goes
     * through this accessor.
     */
    public final FragmentSubscriptionsBinding getBinding() {
        return (FragmentSubscriptionsBinding) bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    @Override
    public void applyPromoCode(SubscriptionCode code, boolean active) {
        Intrinsics.checkNotNullParameter(code, "code");
        // The work runs on the presenter's repository and scheduler; the fragment only forwards
        // the dialog's choice.
        SubscriptionsPresenter presenter = requirePresenter();
        Intrinsics.checkNotNullParameter(code, "code");
        presenter.getViewState().showProgress(true);
        Disposable codeDisposable;
        // The active flag picks the request: true calls activateByCode with PromoCodeConsumer mode
        // 0, false calls applyCode with mode 1, and both turn on progress first.
        if (active) {
            codeDisposable = presenter.subscriptionRepo.activateByCode(code).observeOn(presenter.schedulers.ui()).subscribe(new PromoCodeConsumer(0, presenter));
        } else {
            codeDisposable = presenter.subscriptionRepo.applyCode(code).observeOn(presenter.schedulers.ui()).subscribe(new PromoCodeConsumer(1, presenter));
        }
        // The Disposable goes into presenter.disposables, not into a container owned by the
        // fragment.
        AppExtensions.addTo(presenter.disposables, codeDisposable);
    }

    @Override
    public void buySubscription(boolean hasPos) {
        SubscriptionsPresenter presenter = requirePresenter();
        presenter.getViewState().showProgress(true);
        // Buys the item at presenter.selectedIndex as it stands; onSubscriptionSelected sets it,
        // while clearSelection and the no-card dialog's cancel or negative button reset it to -1,
        // and that -1 would be passed to buy unchanged.
        Disposable subscriptionDisposable = presenter.subscriptionRepo.buy(presenter.selectedIndex, hasPos).observeOn(presenter.schedulers.ui()).subscribe(new BuyResultConsumer(presenter));
        Intrinsics.checkNotNullExpressionValue(subscriptionDisposable, "subscriptionRepo.buy(sub…          }\n            }");
        AppExtensions.addTo(presenter.disposables, subscriptionDisposable);
    }

    @Override
    public void goBack() {
        // getActivity is null once the fragment is detached, and then goBack does nothing.
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so whatever it supplies is in place before
        // BaseFragment's own creation logic runs.
        AppExtensions.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSubscriptionSelected(int position) {
        SubscriptionsPresenter presenter = requirePresenter();
        // The position is stored before either request starts, so a later buySubscription buys
        // this item.
        presenter.selectedIndex = position;
        // First checks whether a payable card exists, with the result delivered to
        // PayableCardConsumer on the UI scheduler.
        Disposable subscriptionDisposable = Extensions.applySchedulers(presenter.paymentCardCache.hasPayableCard()).observeOn(presenter.schedulers.ui()).subscribe(new PayableCardConsumer(presenter));
        Intrinsics.checkNotNullExpressionValue(subscriptionDisposable, "paymentCardCache.hasPaya…bscription)\n            }");
        AppExtensions.addTo(presenter.disposables, subscriptionDisposable);
        // The card refresh is started right after, without waiting for the check, so the two
        // consumers are independent and their order is not fixed by this code.
        Disposable cardDisposable = RxExtensions.withSchedulers(presenter.paymentCardCache.refresh()).observeOn(presenter.schedulers.ui()).subscribe(new CardRefreshConsumer(presenter));
        Intrinsics.checkNotNullExpressionValue(cardDisposable, "paymentCardCache.refresh…ardDialog()\n            }");
        AppExtensions.addTo(presenter.disposables, cardDisposable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        getBinding().appBar.toolbar.setTitle(R.string.subscriptions);
        Toolbar toolbar = getBinding().appBar.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "binding.appBar.toolbar");
        Intrinsics.checkParameterIsNotNull(toolbar, "$this$navigationClicks");
        // Handles clicks on the toolbar's navigation icon
        final class NavigationClickHandler extends Lambda implements Function1 {
            NavigationClickHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object it) {
                Intrinsics.checkNotNullParameter((Unit) it, "it");
                // Each emitted navigation click goes through navigateBack, not through goBack
                // above.
                SubscriptionsFragment.this.navigateBack();
                // Function1 needs a return value, so Unit.INSTANCE stands for none.
                return Unit.INSTANCE;
            }
        }
        // The click stream is tied to the fragment's lifecycleScope rather than to
        // presenter.disposables.
        Extensions.subscribeIn(new ToolbarNavigationClickObservable(toolbar), Extensions.lifecycleScope(this), new NavigationClickHandler());
        MvpDelegate<?> mvpDelegate = getMvpDelegate();
        Intrinsics.checkNotNullExpressionValue(mvpDelegate, "mvpDelegate");
        LayoutInflater layoutInflater = getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
        // time must have been supplied before the view is created; otherwise the view setup fails
        // here.
        TimeProvider time = this.time;
        if (time == null) {
            Intrinsics.throwUninitializedPropertyAccessException("time");
            throw null;
        }
        // The adapter is built from this fragment's MvpDelegate, inflater and time source, with
        // the fragment itself passed in its SubscriptionItemListener role.
        this.subscriptionsAdapter = new SubscriptionsAdapter(mvpDelegate, layoutInflater, time, this);
        RecyclerView recyclerView = getBinding().recyclerSubscriptions;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerSubscriptions");
        // LinearLayoutManager(Context) lays the items out as a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView2 = getBinding().recyclerSubscriptions;
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "binding.recyclerSubscriptions");
        SubscriptionsAdapter subscriptionsAdapter2 = this.subscriptionsAdapter;
        if (subscriptionsAdapter2 != null) {
            recyclerView2.setAdapter(subscriptionsAdapter2);
            RecyclerView recyclerView3 = getBinding().recyclerSubscriptions;
            Intrinsics.checkNotNullExpressionValue(recyclerView3, "binding.recyclerSubscriptions");
            recyclerView3.setNestedScrollingEnabled(false);
            // setHasFixedSize(false) tells RecyclerView its size may change with the adapter
            // contents, as items are added, replaced or opened.
            getBinding().recyclerSubscriptions.setHasFixedSize(false);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("subscriptionsAdapter");
        throw null;
    }

    @Override
    public void showActivateDialog() {
        Intrinsics.checkNotNullParameter("[Subscriptions] Show 'Activate' modal", "message");
        Logger.tree.log("[Subscriptions] Show 'Activate' modal", new Object[0]);
        showDialog(new ActivateDialog(), "ACTIVATE_DIALOG_TAG");
    }

    @Override
    public void showNoCardDialog() {
        Context context = getContext();
        // Without a context, as when the fragment is detached, no dialog is shown and
        // selectedIndex keeps its value.
        if (context != null) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle(R.string.no_card_title);
            builder.setMessage(R.string.no_card_message);
            // Cancelling the dialog clears the selection just as the negative button does, so only
            // the positive button leaves the selection in place.
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface dialog) {
                    SubscriptionsFragment.this.requirePresenter().selectedIndex = -1;
                }
            };
            builder.setOnCancelListener(cancelListener);
            // Positive uses ButtonClickListener type 0 and keeps selectedIndex; negative uses type
            // 1 and resets it to -1.
            builder.setPositiveButton(R.string.tie, new ButtonClickListener(0, this));
            builder.setNegativeButton(R.string.cancel, new ButtonClickListener(1, this));
            builder.create().show();
        }
    }

    @Override
    public void showPromos(List<Subscription> promos) {
        Intrinsics.checkNotNullParameter(promos, "promos");
        SubscriptionsAdapter adapter = this.subscriptionsAdapter;
        if (adapter != null) {
            Bundle bundle = getArguments();
            SubscriptionCode promoCode = null;
            // An optional code under the "open subscription code" argument picks an item to open;
            // when it is absent or there are no arguments, promoCode stays null.
            String code = bundle != null ? bundle.getString("open subscription code") : null;
            if (code != null) {
                Intrinsics.checkNotNullExpressionValue(code, "it");
                promoCode = new SubscriptionCode(code);
            }
            Intrinsics.checkNotNullParameter(promos, "subscriptions");
            SubscriptionsAdapterPresenter presenter = adapter.presenter;
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
            Intrinsics.checkNotNullParameter(promos, "subscriptions");
            // Replaces the list wholesale and resets openedPosition to -1 first, so an open
            // position from an older list cannot point at a different item in the new one.
            presenter.subscriptions.clear();
            int position = -1;
            presenter.openedPosition = -1;
            presenter.subscriptions.addAll(promos);
            // Refreshes before the argument code is looked up, so openedPosition is set after this
            // refresh and no second refresh follows in this method.
            presenter.getViewState().refreshData();
            if (promoCode != null) {
                SubscriptionsAdapterPresenter codePresenter = adapter.presenter;
                if (codePresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(promoCode, "code");
                // Opens the subscription whose code was passed in the arguments
                Iterator<Subscription> iterator = codePresenter.subscriptions.iterator();
                // For codes [A, B, C] and argument B the loop stops at index 1, so item 1 is
                // opened; with no match position stays -1 and nothing is opened.
                int index = 0;
                while (iterator.hasNext()) {
                    if (Intrinsics.areEqual(iterator.next().getCode(), promoCode)) {
                        position = index;
                        break;
                    }
                    index++;
                }
                codePresenter.openedPosition = position;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("subscriptionsAdapter");
        throw null;
    }

    @Override
    public void showSubscribeDialog(boolean active) {
        Intrinsics.checkNotNullParameter("[Subscriptions] Show 'Buy' modal", "message");
        Logger.tree.log("[Subscriptions] Show 'Buy' modal", new Object[0]);
        Objects.requireNonNull(SubscribeDialog.Companion);
        SubscribeDialog dialog = new SubscribeDialog();
        Bundle args = new Bundle();
        // The active flag reaches the dialog only through this argument key.
        args.putBoolean("CHANGE_SUBSCRIPTION", active);
        dialog.setArguments(args);
        showDialog(dialog, "SUBSCRIBE_DIALOG_TAG");
    }

    @Override
    public void showTemplates(List<SubscriptionTemplate> templates) {
        Intrinsics.checkNotNullParameter(templates, "templates");
        SubscriptionsAdapter adapter = this.subscriptionsAdapter;
        if (adapter != null) {
            Intrinsics.checkNotNullParameter(templates, "templates");
            SubscriptionsAdapterPresenter presenter = adapter.presenter;
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
            Intrinsics.checkNotNullParameter(templates, "templates");
            // Only the template list is replaced; subscriptions and openedPosition are left as
            // they are.
            presenter.templates.clear();
            presenter.templates.addAll(templates);
            presenter.getViewState().refreshData();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("subscriptionsAdapter");
        throw null;
    }

    @Override
    public void hideWomenLayout() {
        ViewGroup viewGroup = getBinding().layoutWomen;
        Intrinsics.checkNotNullExpressionValue(viewGroup, "binding.layoutWomen");
        // 8 is View.GONE, so the women layout takes up no space.
        viewGroup.setVisibility(8);
    }

    @Override
    public void showWomenLayout() {
        ViewGroup viewGroup = getBinding().layoutWomen;
        Intrinsics.checkNotNullExpressionValue(viewGroup, "binding.layoutWomen");
        // 0 is View.VISIBLE.
        viewGroup.setVisibility(0);
    }

    /**
     * Returns the bound presenter or throws if Moxy has not bound one yet; every presenter call in
     * this class and in ButtonClickListener goes through it.
     */
    public final SubscriptionsPresenter requirePresenter() {
        SubscriptionsPresenter presenter = this.presenter;
        if (presenter != null) {
            return presenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void updateSubscription(Subscription subscription) {
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        SubscriptionsAdapter subscriptionsAdapter2 = this.subscriptionsAdapter;
        if (subscriptionsAdapter2 != null) {
            Intrinsics.checkNotNullParameter(subscription, "subscription");
            SubscriptionsAdapterPresenter presenter = subscriptionsAdapter2.presenter;
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
            // Finds the first item whose code equals the incoming subscription's code; i ends as
            // that index, or -1 when the loop runs out.
            Iterator<Subscription> it = presenter.subscriptions.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                } else if (Intrinsics.areEqual(it.next().getCode(), subscription.getCode())) {
                    break;
                } else {
                    i++;
                }
            }
            // An update for a code not in the list is dropped instead of being added.
            if (i == -1) {
                return;
            }
            // Copies the old item's uiState onto the replacement so its on-screen state survives;
            // replacing item 2 keeps item 2's current uiState.
            subscription.uiState = presenter.subscriptions.get(i).uiState;
            presenter.subscriptions.set(i, subscription);
            // Only row i is updated, not the whole list.
            presenter.getViewState().updateItem(i);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("subscriptionsAdapter");
        throw null;
    }

    @Override
    public void clearSelection() {
        // Drops the selection without touching any request already started by
        // onSubscriptionSelected.
        requirePresenter().selectedIndex = -1;
    }

    /**
     * Holds no state; an instance is created once in the static initializer.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
