/*
 * Drives the screen for reporting a scooter problem as a Moxy view. In onViewCreated, each input
 * field and click source is bound to a relay or step on the presenter. The presenter calls back
 * through the view methods to fill fields, show errors, rebuild the issue checkboxes, refresh
 * photos, and open the camera, QR scanner or map.
 */
package io.zendaro.client.ui.report

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentReportIssueBinding
import com.google.android.material.checkbox.MaterialCheckBox
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.checkedChanges
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.textChanges
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Photo
import io.zendaro.client.data.network.dto.ScooterIssue
import io.zendaro.client.models.PhotoFlowType
import io.zendaro.client.models.ScooterId
import io.zendaro.client.models.ScooterIssueKey
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.photo.CameraFragmentArgs
import io.zendaro.client.ui.qr.QrScannerActivity
import io.zendaro.client.ui.viewLifecycleOwnerOf
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class ReportIssueFragment : BaseFragment(R.layout.fragment_report_issue), ReportIssueView {

    private val binding by viewBinding(FragmentReportIssueBinding::bind)
    private val presenter by moxyPresenter { get<ReportIssuePresenter>() }
    /**
     * Registered as a field initializer because the Activity Result API needs launchers registered
     * before the fragment starts. A null result, or a url that parseFromUrl turns into null,
     * leaves the field untouched.
     */
    private val qrScannerLauncher = registerForActivityResult(QrScannerActivity.ScanContract()) { result ->
        // The scanned id goes into the number field, whose text changes reach the presenter.
        result?.let { ScooterId.parseFromUrl(it.url) }?.let { binding.phoneInput.setText(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBar.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.appBar.toolbar.setTitle(R.string.issue_report_dialog_title)
        // Collapses the app bar at once, without animation.
        binding.appBar.rootAppBar.setExpanded(false, false)
        // phoneInput feeds scooterIdRelay and emailInput feeds placeRelay. Every stream here is
        // tied to the view's lifecycle owner, not the fragment's.
        binding.phoneInput.textChanges().observe(viewLifecycleOwnerOf(this), presenter.scooterIdRelay)
        binding.emailInput.textChanges().observe(viewLifecycleOwnerOf(this), presenter.placeRelay)
        binding.descriptionInput.textChanges().observe(viewLifecycleOwnerOf(this), presenter.commentRelay)
        // firstStep is passed as its accept function, so observeLambda is used instead of observe.
        binding.attachIcon.clicks().observeLambda(viewLifecycleOwnerOf(this), presenter.firstStep::accept)
        binding.photoPreview.clicks().observe(viewLifecycleOwnerOf(this), presenter.locationRequestRelay)
        binding.submitButton.clicks().observe(viewLifecycleOwnerOf(this), presenter.sendClickRelay)
        // The first callback receives a photo and sends only its id to thirdStep. The trailing
        // callback carries no data and sends Unit to secondStep.
        binding.issueList.adapter = PhotoAdapter(layoutInflater, { photo -> presenter.thirdStep.accept(photo.id) }) {
            presenter.secondStep.accept(Unit)
        }
    }

    override fun showScooterNumberError(message: String?) {
        binding.phoneLayout.error = message
    }

    override fun showScooterNumberInput() {
        // Setting null empties the field.
        binding.phoneInput.text = null
    }

    override fun setPlaceProgressVisible(isVisible: Boolean) {
        binding.placeProgressBar.setVisible(isVisible)
    }

    override fun showPlace(text: String) {
        binding.emailInput.setText(text)
    }

    override fun showPlaceError(message: String?) {
        binding.emailLayout.error = message
    }

    override fun openTakePhoto() {
        AppLog.logDebug("[ReportProblem] Open 'Take photo' screen")
        navigateSafe(R.id.cameraFragment, CameraFragmentArgs(PhotoFlowType.IssueReport).toBundle())
    }

    override fun showPhotos(photos: List<Photo?>) {
        // This cast relies on the PhotoAdapter installed in onViewCreated. The list may hold null
        // entries, and each call replaces it whole.
        val adapter = binding.issueList.adapter as PhotoAdapter
        adapter.photos = photos
        adapter.notifyDataSetChanged()
    }

    override fun openQrScanner() {
        AppLog.logDebug("[ReportProblem] Open 'QR scanner' screen")
        qrScannerLauncher.launch(Unit, ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity()))
    }

    override fun showIssues(issues: List<ScooterIssue>) {
        // Old boxes are removed first, so repeated calls rebuild the list instead of appending
        // duplicates.
        binding.issuesLayout.removeAllViews()
        issues.forEach {
            layoutInflater
                .inflate(R.layout.item_scooter_issue, binding.issuesLayout, false).apply {
                    this as MaterialCheckBox
                    // The key is kept in the tag, so showCheckedIssues can match boxes without
                    // keeping a separate map.
                    tag = it.key
                    text = it.label
                    // RxBinding's checkedChanges emits the current state on subscribe. Each new
                    // box therefore sends (key, false) at once, and a later tick sends (key,
                    // true).
                    checkedChanges()
                        .map { pair -> it.key to pair }
                        .observe(viewLifecycleOwnerOf(this@ReportIssueFragment), presenter.issueToggleRelay)
                    binding.issuesLayout.addView(this)
                }
        }
    }

    override fun showCheckedIssues(issues: Collection<ScooterIssueKey>) {
        binding.issuesLayout.children.forEach {
            it as CheckBox
            // A box is checked only if its tag is in the collection. Changing isChecked here fires
            // its checkedChanges, echoing the state back to issueToggleRelay.
            it.isChecked = issues.contains(it.tag)
        }
    }

    override fun scrollToTop() {
        AppLog.logDebug("[ReportProblem] Scroll to top")
        binding.scrollView.smoothScrollTo(0, 0)
    }

    override fun goBackToMap() {
        AppLog.logDebug("[ReportProblem] Go back to map")
        // With inclusive false, mapFragment stays and every screen above it is popped.
        findNavController().popBackStack(R.id.mapFragment, false)
    }
}
