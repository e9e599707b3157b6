/*
 * Builds an i0 from the inflated report layout by looking up each required child view in turn. The
 * lookups run inside a run block, so any missing view jumps out with return@run and leaves id
 * naming that view. The code after the block turns that id into a resource name and throws.
 * ReportIssueFragment passes this object to its binding delegate as the factory.
 */
package by.symezo.scooters.presentation.report.fragment

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.synevik.library.h5.g1
import com.synevik.library.h5.i0

/**
 * As a stateless object of type (View) -> i0, it can be passed directly wherever a binding factory
 * function is expected.
 */
object ReportIssueBindingFactory : (View) -> i0 {
    override fun invoke(view: View): i0 {
        // Id of the view looked up last; named in the error when that view is missing
        var id = R.id.appBar
        // Each step sets id before its lookup, so an early exit leaves id on the failed view. When
        // every lookup succeeds, the return inside the block exits invoke itself, and the throw
        // below is skipped.
        run {
            val appBar = view.findViewById<View>(R.id.appBar) ?: return@run
            // The app bar is handed to g1.b as a nested binding rather than kept as a plain view.
            val appBarBinding = g1.b(appBar)
            id = R.id.commentInput
            val commentInput = view.findViewById<TextInputEditText>(R.id.commentInput) ?: return@run
            id = R.id.commentInputLayout
            val commentInputLayout = view.findViewById<TextInputLayout>(R.id.commentInputLayout) ?: return@run
            id = R.id.commentLabel
            val commentLabel = view.findViewById<TextView>(R.id.commentLabel) ?: return@run
            id = R.id.disclaimer
            val disclaimer = view.findViewById<TextView>(R.id.disclaimer) ?: return@run
            id = R.id.issuesLayout
            val issuesLayout = view.findViewById<LinearLayout>(R.id.issuesLayout) ?: return@run
            id = R.id.locationLabel
            val locationLabel = view.findViewById<TextView>(R.id.locationLabel) ?: return@run
            id = R.id.photoList
            val photoList = view.findViewById<RecyclerView>(R.id.photoList) ?: return@run
            id = R.id.placeButton
            val placeButton = view.findViewById<ImageView>(R.id.placeButton) ?: return@run
            id = R.id.placeInput
            val placeInput = view.findViewById<TextInputEditText>(R.id.placeInput) ?: return@run
            id = R.id.placeInputLayout
            val placeInputLayout = view.findViewById<TextInputLayout>(R.id.placeInputLayout) ?: return@run
            id = R.id.placeProgressBar
            val placeProgressBar = view.findViewById<ProgressBar>(R.id.placeProgressBar) ?: return@run
            id = R.id.scanButton
            val scanButton = view.findViewById<ImageView>(R.id.scanButton) ?: return@run
            id = R.id.scooterIdInput
            val scooterIdInput = view.findViewById<TextInputEditText>(R.id.scooterIdInput) ?: return@run
            id = R.id.scooterIdInputLayout
            val scooterIdInputLayout = view.findViewById<TextInputLayout>(R.id.scooterIdInputLayout) ?: return@run
            id = R.id.scooterNumberLabel
            val scooterNumberLabel = view.findViewById<TextView>(R.id.scooterNumberLabel) ?: return@run
            id = R.id.scrollContent
            val scrollContent = view.findViewById<NestedScrollView>(R.id.scrollContent) ?: return@run
            id = R.id.sendReportButton
            val sendReportButton = view.findViewById<Button>(R.id.sendReportButton) ?: return@run
            // The root is cast to CoordinatorLayout, so a layout with another root type fails with
            // ClassCastException, not the missing-view error. The arguments must follow the order
            // of i0's constructor parameters.
            return i0(
                view as CoordinatorLayout,
                appBarBinding,
                commentInput,
                commentInputLayout,
                commentLabel,
                disclaimer,
                issuesLayout,
                locationLabel,
                photoList,
                placeButton,
                placeInput,
                placeInputLayout,
                placeProgressBar,
                scanButton,
                scooterIdInput,
                scooterIdInputLayout,
                scooterNumberLabel,
                scrollContent,
                sendReportButton
            )
        }
        // Reached only when a lookup returned null. getResourceName gives the id in
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
