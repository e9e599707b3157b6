/*
 * Drives a scooter issue-report screen by wiring the view's input streams into validation,
 * location lookup, the photo list and the report submission. Everything is built once in
 * onFirstViewAttach. The scooter number, place, issue toggles, comment and send clicks flow in
 * through the fields, and derived streams push results back to viewState on the scheduler from
 * schedulers.b(). A send reaches reportIssueRepo.b only after both checks pass and every input
 * stream has emitted at least once.
 */
package by.symezo.scooters.presentation.report.mvp.presenter

import by.symezo.scooters.R
import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter
import com.synevik.library.f5.c0
import com.synevik.library.f5.n
import com.synevik.library.l5.m
import com.synevik.library.lc.a.I0
import com.synevik.library.lc.a.s0
import com.synevik.library.lc.a.v0
import com.synevik.library.o5.k
import com.synevik.library.o5.q
import com.synevik.library.o5.v
import com.synevik.library.o5.w
import com.synevik.library.p.d0
import com.synevik.library.p.e0
import com.synevik.library.p.j
import com.synevik.library.r7.b
import com.synevik.library.sg.c
import com.synevik.library.si.s
import com.synevik.library.wi.g
import com.synevik.library.x4.a
import moxy.InjectViewState

@InjectViewState
class ReportIssuePresenter(
        val reportIssueRepo: c0,
        val photoManager: d0,
        val gpsProvider: m,
        val schedulers: j,
        val res: e0,
        val analytics: a
) : BasePresenter<b>() {

    /**
     * Scooter number text. A send passes only if the latest value has exactly six characters, so
     * "123456" passes and "12345" fails.
     */
    val scooterNumberSubject = c<String>()

    /**
     * Place text. A send passes only if the latest value is non-empty.
     */
    val placeSubject = c<String>()

    /**
     * Each pair holds an issue and whether it was checked. The pairs are folded into the selected
     * set further down.
     */
    val issueCheckedSubject = c<Pair<w, Boolean>>()

    /**
     * The latest comment is read at send time, and an empty string is sent as null.
     */
    val commentSubject = c<String>()

    /**
     * Send clicks. Each click triggers both checks and an analytics event, and it triggers the
     * submission only when both checks pass.
     */
    val sendReportSubject = c<Unit>()

    val clearSelectionAction = g<Unit> {
        viewState.o()
    }

    val myLocationClickSubject = c<Unit>()

    val backToMapAction = g<Unit> {
        viewState.e2()
    }

    /**
     * The photo is dropped from photoManager first, then the repository call for the same id is
     * subscribed.
     */
    val removePhotoAction = g<q> { photoId ->
        photoManager.d(photoId)
        s0(disposables, reportIssueRepo.d(photoId).subscribe())
    }

    /**
     * Subscriptions are made here rather than per view attach, so each stream is set up once for
     * the presenter's lifetime.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        analytics.c(
                a.a_2.ScreenOpened,
                a.c.Screen to "Report problem"
        )

        s0(disposables, reportIssueRepo.a()
                .filter(com.synevik.library.f5.m.e)
                .map(n.e)
                .observeOn(schedulers.b())
                .subscribe { viewState.O0(it) })

        photoManager.b()

        // For example, two photos become a list of three ending in null, and three photos are
        // passed through unchanged.
        s0(disposables, photoManager.a()
                // Adds an empty slot unless exactly three photos are attached
                .map { if (it.size != 3) it + null else it }
                .observeOn(schedulers.b())
                .subscribe { viewState.X3(it) })

        // The Unit from startWithItem requests a location once on attach. Each later my-location
        // click requests again.
        val detectLocationSignal = v0(
                myLocationClickSubject
                        .startWithItem(Unit),
                null, 1, null
        )

        // switchMapMaybe drops a pending lookup when a new click arrives, so only the latest
        // request can emit a location.
        val location = v0(
                detectLocationSignal
                        .switchMapMaybe {
                            com.synevik.library.b5.m.h(
                                    gpsProvider,
                                    com.synevik.library.l5.a.a_2.High,
                                    0L, 2, null
                            )
                        },
                null, 1, null
        )

        s0(disposables, location
                .observeOn(schedulers.b())
                .subscribe {
                    // The two fields of the location are joined with a comma and a space.
                    viewState.d3("${it.e}, ${it.f}")
                })

        // This emits true on each request and false once a location arrives. A lookup that
        // finishes with no location leaves the last value at true.
        s0(disposables, s.merge(
                detectLocationSignal
                        .map { true },
                location
                        .map { false }
        )
                .observeOn(schedulers.b())
                .subscribe(viewState::v4))

        // Typing clears the number error at once, while a send click checks the latest typed
        // number. A click before any number has been typed emits nothing here, because
        // withLatestFrom drops it.
        val scooterNumberError = s.merge(
                scooterNumberSubject
                        .map { com.synevik.library.gc.a.a },
                sendReportSubject
                        .withLatestFrom(scooterNumberSubject) { _, number ->
                            if (number.length == 6) com.synevik.library.gc.a.a
                            else com.synevik.library.gc.c(res.h(R.string.ReportIssue_ScooterNumberError))
                        }
        )

        s0(disposables, scooterNumberError
                .subscribe { viewState.x3(it.a()) })

        // This follows the same pattern as the number check, with an empty place as the failing
        // case.
        val placeError = s.merge(
                placeSubject
                        .map { com.synevik.library.gc.a.a },
                sendReportSubject
                        .withLatestFrom(placeSubject) { _, text ->
                            if (text.isNotEmpty()) com.synevik.library.gc.a.a
                            else com.synevik.library.gc.c(res.h(R.string.ReportIssue_LocationError))
                        }
        )

        s0(disposables, placeError
                .subscribe { viewState.q0(it.a()) })

        s0(disposables, s.merge(
                com.synevik.library.qa.a.b(scooterNumberError),
                com.synevik.library.qa.a.b(placeError)
        )
                .subscribe {
                    viewState.p4()
                })

        // scan starts from an empty set. Checking A, then B, then unchecking A gives {A}, {A, B},
        // then {B}. Because it is a set, checking an issue twice keeps one copy.
        val selectedIssues = v0(
                issueCheckedSubject
                        .scan(emptySet<w>()) { list, check ->
                            if (check.second) list + check.first else list - check.first
                        },
                null, 1, null
        )

        s0(disposables, selectedIssues
                .observeOn(schedulers.b())
                .subscribe(viewState::X0))

        // Passes the click on only while both the scooter number and the place are valid
        val sendReportSignal = v0(
                I0(
                        I0(sendReportSubject, scooterNumberError)
                                .filter { it.second == com.synevik.library.gc.a.a }
                                .map(com.synevik.library.b5.s.e),
                        placeError
                )
                        .filter { it.second == com.synevik.library.gc.a.a }
                        .map(com.synevik.library.b5.s.e),
                null, 1, null
        )

        // values holds the signal followed by the five listed streams in order: number, location,
        // photos, issues, comment. The click is dropped until each of those streams has emitted
        // once. Empty photo or issue lists and an empty comment are sent as null. Because
        // switchMap is used, a new send while one is in flight discards the earlier request's
        // result.
        val sendReportResult = v0(
                sendReportSignal
                        .withLatestFrom(
                                listOf(
                                        scooterNumberSubject,
                                        location,
                                        photoManager.a(),
                                        selectedIssues
                                                .map { it.toList() },
                                        commentSubject
                                )
                        ) { values ->
                            // values[0] is the send signal itself
                            @Suppress("UNCHECKED_CAST")
                            com.synevik.library.r5.j(
                                    v(values[1] as String),
                                    (values[2] as k).a(),
                                    (values[2] as k).b(),
                                    (values[3] as List<com.synevik.library.q5.k>)
                                            .map { it.a() }
                                            .takeIf { it.isNotEmpty() },
                                    (values[4] as List<w>)
                                            .takeIf { it.isNotEmpty() },
                                    (values[5] as String)
                                            .takeIf { it.isNotEmpty() }
                            )
                        }
                        .switchMap {
                            reportIssueRepo.b(it)
                        },
                null, 1, null
        )

        // Each result is split by two different filters. The results passing this one are mapped
        // and handed to processError.
        s0(disposables, sendReportResult
                .filter(com.synevik.library.f5.j.e)
                .map(com.synevik.library.f5.k.e)
                .observeOn(schedulers.b())
                .subscribe(::processError))

        s0(disposables, sendReportResult
                .filter(com.synevik.library.f5.m.e)
                .map(n.e)
                .observeOn(schedulers.b())
                .subscribe {
                    viewState.G()
                    viewState.q2()
                })

        // This emits true when a validated send starts and false when any result arrives, on
        // either branch.
        s0(disposables, s.merge(
                sendReportSignal
                        .map { true },
                sendReportResult
                        .map { false }
        )
                .observeOn(schedulers.b())
                .subscribe(viewState::l))

        // The event is logged for every click, including clicks that fail validation, because it
        // listens on the raw click stream.
        s0(disposables, sendReportSubject
                .subscribe { analytics.c(a.a_2.SendReportClicked) })
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
