/*
 * Drives the phone-confirmation screen by wiring reactive chains once, when the view first
 * attaches. modeSubject picks texts and the result branch, phoneSubject supplies the latest phone,
 * and codeSubject carries typed codes. An accepted code is sent with the phone to authManager.a,
 * and the results split by mode or are selected by failureFilter for error text. A resend chain
 * triggered by stateHolder.g calls loginRepo.c and drives the resend button. Every subscription is
 * passed with disposables to lc.a.s0, and each call into the view state comes after
 * observeOn(schedulers.b()).
 */
package by.symezo.scooters.presentation.login;

import by.symezo.scooters.R;
import by.symezo.scooters.network.dto.Phone;
import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.dk.r;
import com.synevik.library.f5.f;
import com.synevik.library.f5.i;
import com.synevik.library.f5.m;
import com.synevik.library.f5.n;
import com.synevik.library.k5.k;
import com.synevik.library.k5.o;
import com.synevik.library.k5.q;
import com.synevik.library.m5.l;
import com.synevik.library.n5.b;
import com.synevik.library.p.e0;
import com.synevik.library.p.j;
import com.synevik.library.r5.h;
import com.synevik.library.s6.e;
import com.synevik.library.si.s;
import com.synevik.library.ti.d;
import com.synevik.library.wi.g;
import com.synevik.library.x4.a;

import java.util.concurrent.TimeUnit;

public final class LoginPhoneConfirmPresenter extends BasePresenter<e> {

  public final f loginRepo;
  public final q userCache;
  public final k paymentCardCache;
  public final com.synevik.library.k5.c billCache;
  public final com.synevik.library.k5.e bookingCache;
  public final o rideCache;
  public final com.synevik.library.p.k authManager;
  public final b smsVerificationManager;
  public final com.synevik.library.m5.c permissionManager;
  public final e0 res;
  public final j schedulers;
  public final a analytics;
  public final com.synevik.library.sg.b<Mode> modeSubject = new com.synevik.library.sg.b<>();
  public final com.synevik.library.sg.b<Phone> phoneSubject = new com.synevik.library.sg.b<>();
  /**
   * Typed codes are read through proceedSignal and also directly by the merge that sets the
   * displayed code, so a partial code is echoed too.
   */
  public final com.synevik.library.sg.c<String> codeSubject = new com.synevik.library.sg.c<>();
  /**
   * Its g stream triggers the SMS start and the resend requests. Its a_4 receives the combined
   * stream built at the end of the resend block.
   */
  public final com.synevik.library.w.b stateHolder = new com.synevik.library.w.b();

  static {
    new ConstructorMarker(null);
  }

  public LoginPhoneConfirmPresenter(
      f loginRepo,
      q userCache,
      k paymentCardCache,
      com.synevik.library.k5.c billCache,
      com.synevik.library.k5.e bookingCache,
      o rideCache,
      com.synevik.library.p.k authManager,
      b smsVerificationManager,
      com.synevik.library.m5.c permissionManager,
      e0 res,
      j schedulers,
      a analytics
  ) {
    super();

    com.synevik.library.pk.k.e(loginRepo, "loginRepo");
    com.synevik.library.pk.k.e(userCache, "userCache");
    com.synevik.library.pk.k.e(paymentCardCache, "paymentCardCache");
    com.synevik.library.pk.k.e(billCache, "billCache");
    com.synevik.library.pk.k.e(bookingCache, "bookingCache");
    com.synevik.library.pk.k.e(rideCache, "rideCache");
    com.synevik.library.pk.k.e(authManager, "authManager");
    com.synevik.library.pk.k.e(smsVerificationManager, "smsVerificationManager");
    com.synevik.library.pk.k.e(permissionManager, "permissionManager");
    com.synevik.library.pk.k.e(res, "res");
    com.synevik.library.pk.k.e(schedulers, "schedulers");
    com.synevik.library.pk.k.e(analytics, "analytics");

    this.loginRepo = loginRepo;
    this.userCache = userCache;
    this.paymentCardCache = paymentCardCache;
    this.billCache = billCache;
    this.bookingCache = bookingCache;
    this.rideCache = rideCache;
    this.authManager = authManager;
    this.smsVerificationManager = smsVerificationManager;
    this.permissionManager = permissionManager;
    this.res = res;
    this.schedulers = schedulers;
    this.analytics = analytics;
  }

  @Override
  public void onFirstViewAttach() {
    super.onFirstViewAttach();

    {
      // Each mode value becomes a title resource id through ModeTextMapper.titleInstance and
      // reaches the view state through TitleFunction; the description and logo chains below follow
      // the same shape.
      final d titleDisposable = modeSubject.map(ModeTextMapper.titleInstance)
          .observeOn(schedulers.b())
          .subscribe(new com.synevik.library.s6.c(new TitleFunction(getViewState())));
      com.synevik.library.lc.a.s0(disposables, titleDisposable);
    }

    {
      final d descriptionDisposable = modeSubject.map(ModeTextMapper.descriptionInstance)
          .observeOn(schedulers.b())
          .subscribe(new com.synevik.library.s6.c(new DescriptionFunction(getViewState())));
      com.synevik.library.lc.a.s0(disposables, descriptionDisposable);
    }

    {
      final d masterpassLogoDisposable = modeSubject.map(MasterpassModeMapper.INSTANCE)
          .observeOn(schedulers.b())
          .subscribe(new com.synevik.library.s6.c(new MasterpassLogoFunction(getViewState())));
      com.synevik.library.lc.a.s0(disposables, masterpassLogoDisposable);
    }

    // A code passes only when it differs from the previous one and has exactly six characters.
    // share lets the login, keyboard, progress and analytics chains reuse this single stream.
    final s<String> proceedSignal = codeSubject
        .distinctUntilChanged()
        .filter(CodeLengthFilter.INSTANCE)
        .share();

    // Each accepted code is paired, code first, with the latest phone, and a code that arrives
    // before any phone is dropped. switchMap hands the pair to authManager.a and moves to the
    // newest request when another code arrives.
    final s phoneLoginRequests = com.synevik.library.lc.a.v0(proceedSignal
        .withLatestFrom(phoneSubject, PhoneCodePairCombiner.INSTANCE)
        .switchMap(new com.synevik.library.wi.o() {
          @Override
          public Object apply(Object o1) {
            com.synevik.library.dk.j it = (com.synevik.library.dk.j) o1;
            String verifCode = (String) it.e;
            Phone phone = (Phone) it.f;
            return authManager.a(phone, verifCode);
          }
        }), null, 1, null);

    {
      // Results passing m.e are mapped by n.e, paired with the mode through lc.a.I0 and kept in
      // Login mode only. CaseActionConsumer case 2 runs the cache helpers, and then the Location
      // permission status is read once through firstOrError.
      final d loginDisposable = com.synevik.library.lc.a.I0(phoneLoginRequests
              .filter(m.e)
              .map(n.e), modeSubject)
          .filter(new LoginModePairFilter<>())
          .map(com.synevik.library.b5.s.e)
          .doOnNext(new CaseActionConsumer<>(2, this))
          .switchMapSingle(new com.synevik.library.wi.o() {
            @Override
            public Object apply(Object t) {
              return permissionManager.b(com.synevik.library.m5.b.Location)
                  .firstOrError();
            }
          })
          .observeOn(schedulers.b())
          .subscribe(new g() {
            @Override
            public void a(Object o1) {
              l status = (l) o1;
              com.synevik.library.pk.k.e(status, "status");
              int ordinal = status.ordinal();
              // Ordinal 0 calls g(), ordinals 1 and 2 call H(), and any higher ordinal does
              // nothing; for example, a status with ordinal 2 reaches H().
              if (ordinal != 0) {
                if (ordinal == 1 || ordinal == 2) {
                  getViewState().H();
                }
              } else {
                getViewState().g();
              }
            }
          });
      com.synevik.library.lc.a.s0(disposables, loginDisposable);
    }

    {
      // Uses the same result and mode pairing as above, but in MasterpassLogin mode it only calls
      // m() on the view state through CaseActionConsumer case 0.
      final d navDisposable = com.synevik.library.lc.a.I0(phoneLoginRequests
              .filter(m.e)
              .map(n.e), modeSubject)
          .filter(new MasterpassModePairFilter<>())
          .map(com.synevik.library.b5.s.e)
          .observeOn(schedulers.b())
          .subscribe(new CaseActionConsumer(0, this));
      com.synevik.library.lc.a.s0(disposables, navDisposable);
    }

    // These two operators select and unwrap the results used for error text, for clearing the code
    // and for the stream fed to stateHolder, so changing them affects all three.
    final com.synevik.library.f5.j failureFilter = com.synevik.library.f5.j.e;

    final com.synevik.library.f5.k failureMapper = com.synevik.library.f5.k.e;

    {
      // Each selected result is cast to i.a and turned into a string by b5.m.a0 with res, and
      // ShowErrorFunction then passes it on.
      final d loginErrorDisposable = phoneLoginRequests
          .filter(failureFilter)
          .map(failureMapper)
          .map(new com.synevik.library.wi.o() {
            @Override
            public Object apply(Object o1) {
              i.a it = (i.a) o1;
              return com.synevik.library.b5.m.a0(it, res);
            }
          })
          .observeOn(schedulers.b())
          .subscribe(new com.synevik.library.s6.c(new ShowErrorFunction(getViewState())));
      com.synevik.library.lc.a.s0(disposables, loginErrorDisposable);
    }

    {
      // Starts with true so the keyboard flag is set on attach, then sends false for each accepted
      // code.
      final d keyboardVisibleDisposable = proceedSignal
          .map(FalseMapper.INSTANCE)
          .startWithItem(true)
          .observeOn(schedulers.b())
          .subscribe(new com.synevik.library.s6.c(new KeyboardVisibleFunction(getViewState())));
      com.synevik.library.lc.a.s0(disposables, keyboardVisibleDisposable);
    }

    {
      // Merges typed codes, an empty string for each result selected by failureFilter, and items
      // from smsVerificationManager.a(). distinctUntilChanged skips a repeat of the previous text,
      // such as a second empty string after two selected results in a row.
      final s codeAction = s.merge(codeSubject, phoneLoginRequests
          .filter(failureFilter)
          .map(failureMapper)
          .map(EmptyCodeMapper.INSTANCE), smsVerificationManager.a());

      final d setCodeDisposable = codeAction
          .distinctUntilChanged()
          .observeOn(schedulers.b())
          .subscribe(new com.synevik.library.s6.c(new VerificationCodeFunction(getViewState())));
      com.synevik.library.lc.a.s0(disposables, setCodeDisposable);
    }

    {
      // startWithItem(r.a) makes smsVerificationManager.start() run once on attach and again on
      // each later stateHolder.g item.
      final d resendStartDisposable = stateHolder.g
          .startWithItem(r.a)
          .subscribe(new CaseActionConsumer(1, this));
      com.synevik.library.lc.a.s0(disposables, resendStartDisposable);

      // Each trigger takes the latest phone through PhoneSelector and sends its code and number,
      // wrapped in h, to loginRepo.c; a newer trigger replaces a request that has not finished.
      final s resendCodeResult = com.synevik.library.lc.a.v0(stateHolder.g
          .withLatestFrom(phoneSubject, PhoneSelector.INSTANCE)
          .switchMap(new com.synevik.library.wi.o() {
            @Override
            public Object apply(Object o1) {
              Phone it = (Phone) o1;
              return loginRepo.c(new h(it.code, it.number));
            }
          }), null, 1, null);

      // Seeded with an i.b item so the timer runs on attach without a resend. An i.b item starts
      // intervalRange with 61 values from 0, one per second on schedulers.a(), each mapped by
      // s6.b.e. An i.a item emits a single 0, and any other subtype throws dk.i.
      final s resendCodeCountdown = com.synevik.library.lc.a.v0(resendCodeResult
          .startWithItem(new com.synevik.library.f5.i.b(r.a))
          .switchMap(new com.synevik.library.wi.o() {
            @Override
            public Object apply(Object o1) {
              i it = (i) o1;
              if (it instanceof com.synevik.library.f5.i.b) {
                return s.intervalRange(0L, 61L, 0L, 1L, TimeUnit.SECONDS, schedulers.a())
                    .map(com.synevik.library.s6.b.e);
              } else if (it instanceof com.synevik.library.f5.i.a) {
                return s.just(0L);
              } else {
                throw new com.synevik.library.dk.i();
              }
            }
          }), null, 1, null);

      // The flag is true only for the value 0, so it changes only when the value reaches or leaves
      // 0.
      final d setResendEnabledDisposable = resendCodeCountdown
          .map(ZeroSecondsMapper.INSTANCE)
          .distinctUntilChanged()
          .observeOn(schedulers.b())
          .subscribe(new com.synevik.library.s6.c(new ResendEnabledFunction(getViewState())));
      com.synevik.library.lc.a.s0(disposables, setResendEnabledDisposable);

      final d setResendTextDisposable = resendCodeCountdown
          .map(new com.synevik.library.wi.o() {
            @Override
            public Object apply(Object o1) {
              Long it = (Long) o1;
              String text;
              // A null or nonzero value, such as 42, formats Masterpass_Login_Wait with that
              // value; exactly 0 shows Masterpass_Login_Resend.
              if (it == null || it != 0) {
                text = res.f(R.string.Masterpass_Login_Wait, new Object[]{it});
              } else {
                text = res.h(R.string.Masterpass_Login_Resend);
              }
              return text;
            }
          })
          .distinctUntilChanged()
          .observeOn(schedulers.b())
          .subscribe(new com.synevik.library.s6.c(new ResendTextFunction(getViewState())));
      com.synevik.library.lc.a.s0(disposables, setResendTextDisposable);

      // skip(1) ignores the first item from resendCodeResult. Every later item, whatever its type,
      // shows the R.string.roaming id through ShowSuccessFunction.
      final d disposable = resendCodeResult
          .skip(1L)
          .map(RoamingTextMapper.INSTANCE)
          .observeOn(schedulers.b())
          .subscribe(new com.synevik.library.s6.c(new ShowSuccessFunction(getViewState())));
      com.synevik.library.lc.a.s0(disposables, disposable);

      // n.a receives two pairs: the resend trigger with its result, and the accepted code with the
      // selected login result. Its a_4 output is delivered to stateHolder.a_4.
      final d resendCodeProgress = new com.synevik.library.n.a(new com.synevik.library.n.a.a_2[]{
          com.synevik.library.n.a.a_2.b.a(stateHolder.g, resendCodeResult),
          com.synevik.library.n.a.a_2.b.a(proceedSignal, phoneLoginRequests
              .filter(failureFilter)
              .map(failureMapper)
          )
      }).a_4
          .observeOn(schedulers.b())
          .subscribe(stateHolder.a_4);

      com.synevik.library.lc.a.s0(disposables, resendCodeProgress);
    }

    {
      // No m.e filter applies here, so every login result in Login mode is reported: Yes when
      // b5.s.e yields an i.b, No otherwise. No observeOn is applied, so the analytics call runs on
      // the emitting thread.
      final d disposable = com.synevik.library.lc.a.I0(phoneLoginRequests, modeSubject)
          .filter(new LoginModePairFilterSecond<>())
          .map(com.synevik.library.b5.s.e)
          .map(LoadingStateMapper.INSTANCE)
          .subscribe(new com.synevik.library.s6.c(new SetRegisteredFunction(analytics)));
      com.synevik.library.lc.a.s0(disposables, disposable);
    }

    {
      // Logs CodeEntered once per accepted code, using the shared proceedSignal rather than raw
      // typing.
      final d disposable = proceedSignal
          .subscribe(new g<String>() {
            @Override
            public void a(String t) {
              analytics.c(com.synevik.library.x4.a.a_2.CodeEntered);
            }
          });
      com.synevik.library.lc.a.s0(disposables, disposable);
    }
  }

  /**
   * ModeTextMapper switches on ordinal, so Login must stay first (0) and MasterpassLogin second
   * (1).
   */
  public enum Mode {
    Login,
    MasterpassLogin;

    private Mode() {
    }
  }


  public static final class ConstructorMarker {
    public ConstructorMarker() {
    }

    public ConstructorMarker(com.synevik.library.pk.g marker) {
    }
  }
}
