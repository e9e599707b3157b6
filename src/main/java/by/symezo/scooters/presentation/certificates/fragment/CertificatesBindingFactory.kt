/*
 * Looks up every required child of the certificates layout by id, in a fixed order, and passes
 * them with the root view to the t constructor. Only the app bar view is first passed through
 * g1.b. If any lookup returns null, the search stops and missingId, which holds the id of the view
 * last looked up, becomes the resource name in a NullPointerException message. The companion
 * exposes one shared instance as a (View) -> t function.
 */
package by.symezo.scooters.presentation.certificates.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import com.google.android.material.textfield.TextInputEditText
import com.synevik.library.h5.g1
import com.synevik.library.h5.t

class CertificatesBindingFactory : (View) -> t {

    /**
     * Each lookup is nested inside the null check of the one before it, so the first absent view
     * ends the search and no later ids are tried.
     */
    override fun invoke(view: View): t {
        // Id of the view currently looked up, reported if it is missing.
        var missingId = R.id.appBar
        val appBarView = view.findViewById<View>(R.id.appBar)
        if (appBarView != null) {
            // Only the app bar is passed through g1.b, and the result of that call, not the raw
            // view, is what goes into t.
            val appBar = g1.b(appBarView)
            // missingId is always set before its lookup, so when a lookup returns null it already
            // names that view: if edtPromo is absent, missingId is R.id.edtPromo when control
            // falls through to the throw.
            missingId = R.id.bannerList
            val bannerList = view.findViewById<RecyclerView>(R.id.bannerList)
            if (bannerList != null) {
                missingId = R.id.edtPromo
                val edtPromo = view.findViewById<TextInputEditText>(R.id.edtPromo)
                if (edtPromo != null) {
                    missingId = R.id.frameInvite
                    val frameInvite = view.findViewById<FrameLayout>(R.id.frameInvite)
                    if (frameInvite != null) {
                        missingId = R.id.giftImage
                        val giftImage = view.findViewById<ImageView>(R.id.giftImage)
                        if (giftImage != null) {
                            missingId = R.id.imgBow
                            val imgBow = view.findViewById<ImageView>(R.id.imgBow)
                            if (imgBow != null) {
                                missingId = R.id.inviteLayout
                                val inviteLayout = view.findViewById<ConstraintLayout>(R.id.inviteLayout)
                                if (inviteLayout != null) {
                                    missingId = R.id.layoutBow
                                    val layoutBow = view.findViewById<FrameLayout>(R.id.layoutBow)
                                    if (layoutBow != null) {
                                        missingId = R.id.layoutPromo
                                        val layoutPromo = view.findViewById<FrameLayout>(R.id.layoutPromo)
                                        if (layoutPromo != null) {
                                            missingId = R.id.promoCodeDesc
                                            val promoCodeDesc = view.findViewById<TextView>(R.id.promoCodeDesc)
                                            if (promoCodeDesc != null) {
                                                missingId = R.id.recyclerCertificates
                                                val recyclerCertificates =
                                                    view.findViewById<RecyclerView>(R.id.recyclerCertificates)
                                                if (recyclerCertificates != null) {
                                                    missingId = R.id.txtFirstRide
                                                    val txtFirstRide = view.findViewById<TextView>(R.id.txtFirstRide)
                                                    if (txtFirstRide != null) {
                                                        missingId = R.id.txtInvite
                                                        val txtInvite = view.findViewById<TextView>(R.id.txtInvite)
                                                        if (txtInvite != null) {
                                                            missingId = R.id.txtTitle
                                                            val txtTitle = view.findViewById<TextView>(R.id.txtTitle)
                                                            if (txtTitle != null) {
                                                                // This line is reached only when all fourteen
                                                                // children were found. The root itself is cast, so a
                                                                // root of another type fails with ClassCastException
                                                                // instead of the message below. The arguments are
                                                                // positional and must keep this order.
                                                                return t(
                                                                    view as CoordinatorLayout,
                                                                    appBar,
                                                                    bannerList,
                                                                    edtPromo,
                                                                    frameInvite,
                                                                    giftImage,
                                                                    imgBow,
                                                                    inviteLayout,
                                                                    layoutBow,
                                                                    layoutPromo,
                                                                    promoCodeDesc,
                                                                    recyclerCertificates,
                                                                    txtFirstRide,
                                                                    txtInvite,
                                                                    txtTitle,
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the recorded id into its full resource name for the message; getResourceName
        // throws Resources.NotFoundException if the id has no resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * One shared function object; the class has no fields, so each call depends only on the
         * view passed in.
         */
        val instance: (View) -> t = CertificatesBindingFactory()
    }
}
