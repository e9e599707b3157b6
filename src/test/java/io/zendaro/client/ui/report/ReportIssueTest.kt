/*
 * Robolectric test of reporting an issue with a vehicle from the map. The problem dialog leads to
 * the report screen, which loads its issues and fills its location field from a location fix. An
 * empty submit must be refused. A photo is then taken through the camera and preview screens. The
 * final report must reach the server as one log line with the issue key, the comment and one
 * photo.
 */
package io.zendaro.client.ui.report

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.models.ScooterIssueKey
import io.zendaro.client.ui.map.MapScreen
import io.zendaro.client.ui.map.signedIn
import io.zendaro.client.ui.map.waitUntil
import io.zendaro.client.ui.photo.CameraFragment
import io.zendaro.client.ui.photo.PhotoPreviewFragment
import io.zendaro.client.ui.noCamera
import io.zendaro.client.ui.shown
import io.zendaro.client.ui.snackbar
import io.zendaro.client.ui.takePicture
import io.zendaro.client.ui.view
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ReportIssueTest {

    @get:Rule
    val rule = AppRule { signedIn() }

    @Test
    fun `a report needs an issue or a comment, and goes to the server with the picked issue, the photo and the comment`() {
        val screen = MapScreen(rule)
        // noCamera is set before the flow, since the report later goes through the camera screen
        // and takePicture.
        rule.noCamera()
        // The map's navigation action opens the problem dialog directly.
        screen.navController.navigate(R.id.action_map_to_problem)
        waitUntil("the problem dialog") { screen.destination == R.id.reportIssueDialog }
        screen.activity.shown<ReportIssueDialog>().requireDialog().findViewById<View>(R.id.submitButton).performClick()
        waitUntil("the report screen") { screen.destination == R.id.reportIssueFragment }
        var report = screen.activity.shown<ReportIssueFragment>()
        // The issue checkboxes come from a load, so the test waits until there is at least one.
        waitUntil("the issues") { report.view<ViewGroup>(R.id.issuesLayout).childCount > 0 }
        screen.locate() // the fix the device gets for the place
        // The field named emailInput is the one the fix fills, so it is polled until it is not
        // empty.
        waitUntil("the place") { report.view<EditText>(R.id.emailInput).text.isNotEmpty() }
        // 100101 is the vehicle number that the server's log line must name at the end.
        report.view<EditText>(R.id.phoneInput).setText("100101")

        // Nothing picked and nothing said: the server asks for a description.
        report.view<View>(R.id.submitButton).performClick()
        waitUntil("the refusal") { screen.activity.snackbar() == "Describe the issue" }

        // The first row of issueList is the slot that adds a photo, and its deleteButton opens the
        // camera.
        val addPhoto = report.view<RecyclerView>(R.id.issueList)
        waitUntil("the photo slot") { addPhoto.findViewHolderForAdapterPosition(0) != null }
        addPhoto.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.deleteButton).performClick()
        waitUntil("the camera") { screen.destination == R.id.cameraFragment }
        screen.activity.shown<CameraFragment>().takePicture()
        waitUntil("the preview") { screen.destination == R.id.photoPreviewFragment }
        screen.activity.shown<PhotoPreviewFragment>().view<View>(R.id.confirmButton).performClick()
        waitUntil("the report again") { screen.destination == R.id.reportIssueFragment }
        // The report screen is looked up again after the camera and preview, because the instance
        // held before may not be the one shown now.
        report = screen.activity.shown<ReportIssueFragment>()
        // Two items, the add slot and the new photo, show that the photo was kept.
        waitUntil("the photo") { report.view<RecyclerView>(R.id.issueList).adapter!!.itemCount == 2 }

        // The tag of the first checkbox is its ScooterIssueKey, and its value must appear in
        // brackets in the logged report.
        val firstIssue = report.view<ViewGroup>(R.id.issuesLayout).getChildAt(0) as CheckBox
        firstIssue.isChecked = true
        report.view<EditText>(R.id.descriptionInput).setText("The brake is loose")
        report.view<View>(R.id.submitButton).performClick()
        waitUntil("the map") { screen.destination == R.id.mapFragment }
        val key = (firstIssue.tag as ScooterIssueKey).value
        // Each log line is cut at "reported" and the word is put back, so any prefix before it is
        // dropped; with the inputs above the one line must read "reported vehicle 100101: [key]
        // The brake is loose, photos 1".
        assertEquals(
            listOf("reported vehicle 100101: [$key] The brake is loose, photos 1"),
            rule.rental.log.filter { "reported" in it }.map { it.substringAfter("reported").let { line -> "reported$line" } },
        )
    }
}
