/*
 * Shows the scooter issue report screen and serves as the view for ReportIssuePresenter. User
 * input from text fields, buttons, issue checkboxes and photo taps is wired to presenter channels
 * through m.J together with m.s(this). The presenter answers through the overridden methods, which
 * fill in issues, checked states, photos, place text, field errors and the loading state. The QR
 * scanner is started for a result with request code 204, and its answer fills the scooter id
 * field.
 */
package by.symezo.scooters.presentation.report.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.navigation.fragment.findNavController
import by.symezo.scooters.R
import by.symezo.scooters.models.PhotoFlowType
import by.symezo.scooters.presentation.qr.activity.QrcodeScannerActivity
import by.symezo.scooters.presentation.report.mvp.presenter.ReportIssuePresenter
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.zxing.integration.android.IntentIntegrator
import com.synevik.library.b5.m
import com.synevik.library.b5.z
import com.synevik.library.g6.a
import com.synevik.library.h5.i0
import com.synevik.library.o5.q
import com.synevik.library.o5.w
import com.synevik.library.q5.k
import com.synevik.library.q5.r
import com.synevik.library.r7.b
import com.synevik.library.vg.s
import javax.inject.Inject
import moxy.presenter.InjectPresenter

class ReportIssueFragment : a(R.layout.fragment_report_issue), b {

    @InjectPresenter
    lateinit var presenter: ReportIssuePresenter

    @Inject
    lateinit var picasso: s

    /**
     * Every view below is reached through this binding, which m.c0 builds with
     * ReportIssueBindingFactory.
     */
    val binding: i0 by m.c0(ReportIssueBindingFactory)

    override fun G() {
        com.synevik.library.jn.a.d.e("[ReportProblem] Show 'Success' message")
        d1(R.string.ReportIssue_ReportSent)
    }

    override fun O0(issues: List<r>) {
        // Clearing first makes repeated calls replace the issue list instead of appending to it.
        binding.d.removeAllViews()
        for (issue in issues) {
            // attachToRoot is false so addView below does the attaching. The cast requires the
            // item layout's root to be a MaterialCheckBox.
            val issueView = layoutInflater.inflate(
                R.layout.item_scooter_issue,
                binding.d,
                false
            ) as MaterialCheckBox

            with(issueView) {
                // The tag holds issue.a(), which X0 later matches against the presenter's
                // collection.
                tag = issue.a()
                text = issue.b()

                // Each Boolean the rg.a stream emits for this box is paired by IssueCheckMapper
                // with issue.a() and delivered to presenter.onIssueChecked.
                m.J(
                    com.synevik.library.rg.a(this).map(IssueCheckMapper(issue)),
                    m.s(this@ReportIssueFragment),
                    presenter.onIssueChecked
                )
            }

            binding.d.addView(issueView)
        }
    }

    override fun X0(issues: Collection<w>) {
        // Every child is cast to CheckBox, so the layout must hold only the boxes built by O0. A
        // box is checked only if its tag is in issues; all other boxes are unchecked.
        for (child in com.synevik.library.f2.a.z(binding.d)) {
            with(child as CheckBox) {
                isChecked = issues.contains(tag)
            }
        }
    }

    override fun X3(photos: List<k>) {
        // The adapter must be the m.a set in onViewCreated. Its whole list is swapped and then
        // fully redrawn.
        val adapter = binding.e.adapter as com.synevik.library.m.a
        adapter.a = photos
        adapter.notifyDataSetChanged()
    }

    override fun d3(text: String) {
        binding.g.setText(text)
    }

    override fun e2() {
        com.synevik.library.jn.a.d.e("[ReportProblem] Open 'Take photo' screen")
        com.synevik.library.c3.a.v(
            this,
            R.id.fromReportIssueToCamera,
            com.synevik.library.k7.c(PhotoFlowType.Report).a()
        )
    }

    override fun o() {
        com.synevik.library.jn.a.d.e("[ReportProblem] Open 'QR scanner' screen")
        // The request code 204 must match the check in onActivityResult.
        startActivityForResult(
            Intent(context, QrcodeScannerActivity::class.java),
            204
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result that carries data is handled; a cancelled scan leaves the field
        // unchanged.
        if (requestCode == 204 && resultCode == Activity.RESULT_OK &&
            data != null
        ) {
            val scanResult = IntentIntegrator.parseActivityResult(resultCode, data)
            // A scanned code carries the scooter id in its "id" query parameter,
            // otherwise the id comes in the "uid" extra
            val scooterId = if (scanResult.contents != null) {
                // Contents ending in ?id=123 give 123; contents without an id parameter give null.
                Uri.parse(scanResult.contents).getQueryParameter("id")
            } else {
                data.extras?.getString("uid")
            }
            // If no id was found, setText receives null and the field shows empty text.
            binding.k.setText(scooterId)
        }
    }

    override fun p4() {
        binding.m.smoothScrollTo(0, 0)
    }

    override fun q2() {
        com.synevik.library.jn.a.d.e("[ReportProblem] Go back")
        // Pops every destination above screenMap and keeps screenMap itself, since inclusive is
        // false.
        findNavController().popBackStack(R.id.screenMap, false)
    }

    override fun x3(error: String?) =
        with(binding.l) {
            this.error = error
        }

    override fun q0(error: String?) =
        with(binding.h) {
            this.error = error
        }

    override fun v4(loading: Boolean) {
        z.d(binding.i, loading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so it runs ahead of the base class's creation work.
        com.synevik.library.lc.a.k0(this)
        super.onCreate(savedInstanceState)
        com.synevik.library.jn.a.d.e("[ReportProblem] Opened")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the nested app bar binding its Up handler and title. setExpanded(false, false)
        // below collapses it without animation.
        with(binding.b.c) {
            setNavigationOnClickListener {
                com.synevik.library.jn.a.d.e("[ReportProblem] Click 'Up' button")
                z4()
            }
            setTitle(R.string.ReportIssue_Title)
        }
        binding.b.a.setExpanded(false, false)

        // Text changes in the scooter id, place and comment inputs each go to their own presenter
        // channel.
        m.J(z.a(binding.k), m.s(this), presenter.onScooterNumberChanged)

        m.J(z.a(binding.g), m.s(this), presenter.onPlaceChanged)

        m.J(z.a(binding.c), m.s(this), presenter.onCommentChanged)

        // Clicks on the scan, location and send buttons are forwarded to the matching presenter
        // channels.
        m.J(com.synevik.library.qg.a(binding.j), m.s(this), presenter.onScanClick)

        m.J(com.synevik.library.qg.a(binding.f), m.s(this), presenter.onMyLocationClick)

        m.J(com.synevik.library.qg.a(binding.n), m.s(this), presenter.onSendReportClick)

        // The photo adapter gets two callbacks: one reports the add-photo tap, the other passes
        // the tapped photo's q id to onPhotoClick.
        binding.e.adapter = com.synevik.library.m.a(
            layoutInflater,
            picasso,
            { m.A(presenter.onAddPhotoClick) },
            { photoId: q -> m.B(presenter.onPhotoClick, photoId) }
        )
    }
}
