/*
 * Shows a captured photo for confirmation and hands the user's choice to a presenter built from
 * the navigation arguments. The image loads from the argument file. Confirm and retake taps are
 * pushed into the presenter's uploadClicks and resetClicks. progressVisible, openMap and
 * openReportIssue are the view calls this screen receives back.
 */
package io.zendaro.client.ui.photo

import android.os.Bundle
import android.view.View

import androidx.core.graphics.Insets
import androidx.navigation.fragment.navArgs

import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentPhotoPreviewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import io.zendaro.client.common.ext.clicks
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.zendaro.client.ui.base.BaseFragment

import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class PhotoPreviewFragment : BaseFragment(R.layout.fragment_photo_preview), PhotoPreviewView {
    private val args: PhotoPreviewFragmentArgs by navArgs()

    private val binding: FragmentPhotoPreviewBinding by viewBinding(FragmentPhotoPreviewBinding::bind)

    /**
     * moxyPresenter builds the presenter through Koin with flowType and photoFile as parameters,
     * so args must be readable when the presenter is first requested.
     */
    private val presenter: PhotoPreviewPresenter by moxyPresenter {
        get<PhotoPreviewPresenter> { parametersOf(args.flowType, args.photoFile) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Memory and disk caching are both off, so the image is decoded from the file on each load
        // and never served from a cached copy of an earlier photo at the same path.
        Glide.with(binding.photo)
            .asDrawable()
            .load(args.photoFile)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.photo)

        // Tap handling is tied to the view lifecycle owner rather than the fragment itself, so it
        // follows the lifetime of the views it listens to.
        binding.confirmButton
            .clicks()
            .observeLambda(viewLifecycleOwnerOf(this)) { presenter.uploadClicks.accept(Unit) }

        binding.retakeButton
            .clicks()
            .observeLambda(viewLifecycleOwnerOf(this)) { presenter.resetClicks.accept(Unit) }
    }

    /**
     * Passes the presenter's request to the base fragment's own progress display.
     */
    override fun progressVisible(visible: Boolean) {
        setProgressVisible(visible)
    }

    override fun applyInsetMargins(view: View, insets: Insets) {
        // This screen does not apply window insets.
    }

    override fun openMap() {
        AppLog.logDebug("[PhotoPreview] Open 'Map' screen")
        navigateSafe(R.id.action_navigate_to_map, null)
    }

    override fun openReportIssue() {
        AppLog.logDebug("[PhotoPreview] Open 'Report' screen")
        navigateSafe(R.id.action_navigate_to_reportIssue, null)
    }
}
