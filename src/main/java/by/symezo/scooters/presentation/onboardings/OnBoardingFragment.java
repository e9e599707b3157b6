/*
 * Hosts a paged onboarding flow whose pages and presenter input depend on the onboarding type held
 * by the view model. onCreate hands that type to the presenter. onViewCreated wires the pager,
 * step tabs and both buttons so that page changes and clicks flow into the presenter's inputs. The
 * interface methods below set the button text, the current page and the indicator visibility, and
 * navigate to the camera or map. Destroying a StartRide onboarding notifies the hosting activity.
 */
package by.symezo.scooters.presentation.onboardings;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import by.symezo.scooters.models.OnBoardingType;
import by.symezo.scooters.models.PhotoFlowType;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.synevik.library.e7.e;
import com.synevik.library.g3.p;
import com.synevik.library.g6.a;
import com.synevik.library.h5.f0;
import com.synevik.library.k7.c;
import com.synevik.library.pk.o;
import com.synevik.library.pk.t;
import com.synevik.library.u6.b;
import com.synevik.library.wk.f;

import java.util.Objects;

import moxy.presenter.InjectPresenter;

public final class OnBoardingFragment
    extends a
    implements e
{
    /**
     * Holds one property descriptor, for binding, which getBinding passes to the binding delegate.
     */
    public static final f[] $$delegatedProperties;
    public final com.synevik.library.sk.a bindingDelegate;
    @InjectPresenter
    public OnBoardingPresenter presenter;
    public final com.synevik.library.m3.e viewModel;
    
    static
    {
        f[] properties = new f[1];
        o bindingProperty = new o(OnBoardingFragment.class, "binding", "getBinding()Lby/symezo/scooters/databinding/FragmentOnboardingBinding;", 0);
        Objects.requireNonNull(t.a);
        properties[0] = bindingProperty;
        $$delegatedProperties = properties;
    }
    
    public OnBoardingFragment()
    {
        super(by.symezo.scooters.R.layout.fragment_onboarding);
        // The view model holder is given an ArgumentsProvider for this fragment, which throws when
        // asked for arguments if the fragment has no arguments bundle.
        viewModel = new com.synevik.library.m3.e<>(t.a(com.synevik.library.e7.a.class), new ArgumentsProvider(this));
        // Binding comes from ViewBinder, which throws if any of the four expected child views is
        // missing from the layout.
        bindingDelegate = com.synevik.library.b5.m.c0(ViewBinder.INSTANCE);
    }
    
    public final com.synevik.library.e7.a getViewModel()
    {
        return (com.synevik.library.e7.a) viewModel.getValue();
    }
    
    /**
     * Logs, then navigates along the onboarding-to-camera action with arguments built for the Ride
     * photo flow.
     */
    @Override
    public void C0()
    {
        Object[] args = new Object[0];
        com.synevik.library.jn.a.d.e("[OnBoarding] Open 'Camera' screen", args);
        com.synevik.library.c3.a.v(this, by.symezo.scooters.R.id.fromOnBoardingToCamera, new c(PhotoFlowType.Ride).a());
    }
    
    /**
     * Logs, then navigates along the onboarding-to-map action with no arguments bundle.
     */
    @Override
    public void g()
    {
        Object[] args = new Object[0];
        com.synevik.library.jn.a.d.e("[OnBoarding] Open 'Map' screen", args);
        com.synevik.library.c3.a.x(this, by.symezo.scooters.R.id.fromOnBoardingToMap, null, 2);
    }
    
    @Override
    public void l0()
    {
        z4();
    }
    
    @Override
    public void onCreate(Bundle bundle)
    {
        // Runs before super.onCreate, so it comes ahead of the base class's own creation steps.
        com.synevik.library.lc.a.k0(this);
        super.onCreate(bundle);
        // The status bar colour is set only from API 23 up; older devices keep their current
        // colour.
        if (Build.VERSION.SDK_INT >= 23)
        {
            Activity activity = requireActivity();
            Window window = activity.getWindow();
            window.setStatusBarColor(com.synevik.library.c3.a.d(activity, by.symezo.scooters.R.color.transparent));
        }
        // presenter must be set by this point; a null field goes to k.l with the field name and
        // then throws.
        OnBoardingPresenter presenter = this.presenter;
        if (presenter == null)
        {
            com.synevik.library.pk.k.l("presenter");
            throw null;
        }
        // Pushes the onboarding type into the presenter's typeSubject during onCreate, which the
        // fragment lifecycle runs before onViewCreated wires any views.
        presenter.typeSubject.a(getViewModel().a_4);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Only the StartRide type reports back, and only when the activity is a b; any other
        // activity, or a null one after detaching, is skipped.
        if (getViewModel().a_4 == OnBoardingType.StartRide)
        {
            com.synevik.library.d3.m activity = getActivity();
            b host = activity instanceof b ? (b) activity : null;
            if (host != null) {
                host.L1();
            }
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        // Every page selection, whether by swipe, tab tap or c2, is forwarded as its position to
        // the presenter's onStepChanged.
        ViewPager2 pager = getBinding().e;
        ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position)
            {
                OnBoardingPresenter presenter = OnBoardingFragment.this.presenter;
                if (presenter == null)
                {
                    com.synevik.library.pk.k.l("presenter");
                    throw null;
                }
                com.synevik.library.sg.c onStepChanged = presenter.onStepChanged;
                com.synevik.library.b5.m.B(onStepChanged, position);
            }
        };
        pager.g.a.add(pageCallback);
        ViewPager2 adapterPager = getBinding().e;
        LayoutInflater layoutInflater = getLayoutInflater();
        OnBoardingType type = getViewModel().a_4;
        // The adapter must be set before the mediator below is attached, because attaching reads
        // it and throws when it is null; the pages built depend on the onboarding type.
        adapterPager.setAdapter(new com.synevik.library.e7.b(layoutInflater, type));

        // Link the step indicator tabs with the pager pages
        TabLayout stepIndicator = getBinding().d;
        ViewPager2 mediatorPager = getBinding().e;
        NoOpTabConfigurator strategy = NoOpTabConfigurator.INSTANCE;
        TabLayoutMediator mediator = new TabLayoutMediator(stepIndicator, mediatorPager, strategy);
        // A second attach is rejected; this mediator is freshly built, so the check passes here.
        if (mediator.attached)
        {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        if ((mediator.adapter = mediator.viewPager.getAdapter()) == null)
        {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        mediator.attached = true;
        TabLayout tabLayout = mediator.tabLayout;
        // Pager scroll events now move the tab indicator, and the tab listener added next moves
        // the pager when a tab is picked; that listener is added only if not already present.
        TabLayoutMediator.TabLayoutOnPageChangeCallback callback = mediator.onPageChangeCallback = new TabLayoutMediator.TabLayoutOnPageChangeCallback(tabLayout);
        mediator.viewPager.c(callback);
        ViewPager2 viewPager = mediator.viewPager;
        boolean smoothScroll = mediator.smoothScroll;
        TabLayoutMediator.ViewPagerOnTabSelectedListener listener = new TabLayoutMediator.ViewPagerOnTabSelectedListener(viewPager, smoothScroll);
        mediator.onTabSelectedListener = listener;
        TabLayout listenerTabLayout = mediator.tabLayout;
        if (!listenerTabLayout.selectedListeners.contains(listener))
        {
            listenerTabLayout.selectedListeners.add(listener);
        }
        // With autoRefresh set, changes to the adapter's data repopulate the tabs.
        if (mediator.autoRefresh)
        {
            TabLayoutMediator.PagerAdapterObserver observer = (TabLayoutMediator.PagerAdapterObserver) (mediator.pagerAdapterObserver = mediator.new PagerAdapterObserver());
            mediator.adapter.mObservable.registerObserver(observer);
        }
        // Creates one tab per adapter page, then places the tab indicator on the pager's current
        // item without waiting for a scroll.
        mediator.populateTabsFromPagerAdapter();
        mediator.tabLayout.setScrollPosition(mediator.viewPager.getCurrentItem(), 0.0F, true, true);

        Button proceedButton = getBinding().b;
        // Proceed clicks are tied to the owner from b5.m.s(this) and delivered to the presenter's
        // onProceedClick; the skip text below is wired the same way to onSkipClick.
        com.synevik.library.qg.a proceedClicks = new com.synevik.library.qg.a(proceedButton);
        p proceedOwner = com.synevik.library.b5.m.s(this);
        OnBoardingPresenter presenter = this.presenter;
        if (presenter == null)
        {
            com.synevik.library.pk.k.l("presenter");
            throw null;
        }
        com.synevik.library.sg.c onProceedClick = presenter.onProceedClick;
        com.synevik.library.b5.m.J(proceedClicks, proceedOwner, onProceedClick);
        TextView skipButton = getBinding().c;
        com.synevik.library.qg.a skipClicks = new com.synevik.library.qg.a(skipButton);
        p skipOwner = com.synevik.library.b5.m.s(this);
        OnBoardingPresenter skipPresenter = this.presenter;
        if (skipPresenter == null)
        {
            com.synevik.library.pk.k.l("presenter");
            throw null;
        }
        com.synevik.library.sg.c onSkipClick = skipPresenter.onSkipClick;
        com.synevik.library.b5.m.J(skipClicks, skipOwner, onSkipClick);
    }
    
    @Override
    public void I(int textRes)
    {
        getBinding().b.setText(textRes);
    }
    
    /**
     * Moving to a different page also fires onPageSelected above, so the presenter's onStepChanged
     * receives the same position.
     */
    @Override
    public void c2(int position)
    {
        getBinding().e.setCurrentItem(position);
    }
    
    @Override
    public void M2(boolean visible)
    {
        // 0 and 4 are View.VISIBLE and View.INVISIBLE.
        View stepIndicator = getBinding().d;
        // Hidden indicator keeps its layout space
        stepIndicator.setVisibility(visible ? 0 : 4);
    }
    
    /**
     * Fetched through the delegate with the single descriptor at index 0.
     */
    public final f0 getBinding()
    {
        return (f0) bindingDelegate.a(this, $$delegatedProperties[0]);
    }
}
