/*
 * Builds the `s` view holder for the camera layout by looking up seven required child views in a
 * fixed order. Before each lookup, `id` is set to the ID being searched. If any search returns
 * null, the chain stops, and the error names that missing view. When every view is found, the root
 * itself must be a ConstraintLayout, or the cast throws ClassCastException.
 */
package by.symezo.scooters.presentation.photo.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import by.symezo.scooters.R
import com.synevik.library.h5.s

object BindingFactory : (View) -> s {
    override fun invoke(root: View): s {
        // `id` always holds the ID of the lookup in progress. It starts at btnPhoto so that a
        // missing first view is reported correctly.
        var id = R.id.btnPhoto
        val btnPhoto = root.findViewById<ImageView>(R.id.btnPhoto)
        if (btnPhoto != null) {
            id = R.id.guideline
            val guideline = root.findViewById<Guideline>(R.id.guideline)
            if (guideline != null) {
                id = R.id.guideline2
                val guideline2 = root.findViewById<Guideline>(R.id.guideline2)
                if (guideline2 != null) {
                    id = R.id.txtCameraTitle
                    val txtCameraTitle = root.findViewById<TextView>(R.id.txtCameraTitle)
                    if (txtCameraTitle != null) {
                        id = R.id.view
                        val view = root.findViewById<View>(R.id.view)
                        if (view != null) {
                            id = R.id.view2
                            val view2 = root.findViewById<View>(R.id.view2)
                            if (view2 != null) {
                                id = R.id.viewFinder
                                val viewFinder = root.findViewById<PreviewView>(R.id.viewFinder)
                                if (viewFinder != null) {
                                    return s(root as ConstraintLayout, btnPhoto, guideline, guideline2,
                                             txtCameraTitle, view, view2, viewFinder)
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some findViewById returned null. The last recorded ID is
        // turned into a readable resource name for the message.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
