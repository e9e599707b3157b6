/*
 * Turns the inflated root of fragment_add_payment_card into a FragmentAddPaymentCardBinding, and
 * bindingDelegate in AddPaymentCardFragment uses it through b5.m.c0. Required views are looked up
 * one by one, and id is set to each view just before its lookup. A null result leaves the missing@
 * block early, while success returns the binding from inside it. Reaching the code after the block
 * therefore means a view was absent, and its resource name is reported in a NullPointerException.
 */
package by.symezo.scooters.presentation.payment.fragment

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import by.symezo.scooters.R
import com.google.android.material.textfield.TextInputEditText
import com.synevik.library.h5.FragmentAddPaymentCardBinding
import com.synevik.library.h5.g1

object ViewBinder : (View) -> FragmentAddPaymentCardBinding {
    override fun invoke(p1: View): FragmentAddPaymentCardBinding {
        // id of the view being looked up, reported when it is missing
        var id = R.id.appBar
        // The label makes each ?: return@missing skip the constructor call and fall through to the
        // error path, rather than leaving invoke.
        run missing@{
            val appBar = p1.findViewById<View>(R.id.appBar) ?: return@missing
            // appBar is passed to g1.b, and that result, not the view, goes into the binding,
            // which is where the fragment reads toolbar from.
            val appBarBinding = g1.b(appBar)
            // Each id assignment must come before its lookup, or a failure would name the
            // previously found view.
            id = R.id.edtCvv
            val edtCvv = p1.findViewById<TextInputEditText>(R.id.edtCvv) ?: return@missing
            id = R.id.edtMonth
            val edtMonth = p1.findViewById<TextInputEditText>(R.id.edtMonth) ?: return@missing
            id = R.id.edtNumber1
            val edtNumber1 = p1.findViewById<TextInputEditText>(R.id.edtNumber1) ?: return@missing
            id = R.id.edtNumber2
            val edtNumber2 = p1.findViewById<TextInputEditText>(R.id.edtNumber2) ?: return@missing
            id = R.id.edtNumber3
            val edtNumber3 = p1.findViewById<TextInputEditText>(R.id.edtNumber3) ?: return@missing
            id = R.id.edtNumber4
            val edtNumber4 = p1.findViewById<TextInputEditText>(R.id.edtNumber4) ?: return@missing
            id = R.id.edtYear
            val edtYear = p1.findViewById<TextInputEditText>(R.id.edtYear) ?: return@missing
            id = R.id.frameLine
            val frameLine = p1.findViewById<FrameLayout>(R.id.frameLine) ?: return@missing
            id = R.id.frameLineCvv
            val frameLineCvv = p1.findViewById<FrameLayout>(R.id.frameLineCvv) ?: return@missing
            id = R.id.imgFlip
            val imgFlip = p1.findViewById<ImageView>(R.id.imgFlip) ?: return@missing
            id = R.id.imgFront
            val imgFront = p1.findViewById<ImageView>(R.id.imgFront) ?: return@missing
            id = R.id.imgPayments
            val imgPayments = p1.findViewById<ImageView>(R.id.imgPayments) ?: return@missing
            id = R.id.imgScan
            val imgScan = p1.findViewById<ImageView>(R.id.imgScan) ?: return@missing
            id = R.id.imgScheme
            val imgScheme = p1.findViewById<ImageView>(R.id.imgScheme) ?: return@missing
            id = R.id.layoutDate
            val layoutDate = p1.findViewById<LinearLayout>(R.id.layoutDate) ?: return@missing
            id = R.id.masterpassLogo
            val masterpassLogo = p1.findViewById<ImageView>(R.id.masterpassLogo) ?: return@missing
            id = R.id.paymentLogos
            val paymentLogos = p1.findViewById<LinearLayout>(R.id.paymentLogos) ?: return@missing
            id = R.id.txtAdd
            val txtAdd = p1.findViewById<Button>(R.id.txtAdd) ?: return@missing
            id = R.id.txtCardNumber
            val txtCardNumber = p1.findViewById<TextView>(R.id.txtCardNumber) ?: return@missing
            id = R.id.txtCvv
            val txtCvv = p1.findViewById<TextView>(R.id.txtCvv) ?: return@missing
            id = R.id.txtEnter
            val txtEnter = p1.findViewById<TextView>(R.id.txtEnter) ?: return@missing
            id = R.id.txtExpDate
            val txtExpDate = p1.findViewById<TextView>(R.id.txtExpDate) ?: return@missing
            id = R.id.txtFront
            val txtFront = p1.findViewById<TextView>(R.id.txtFront) ?: return@missing
            id = R.id.txtPaymentInfo
            val txtPaymentInfo = p1.findViewById<TextView>(R.id.txtPaymentInfo) ?: return@missing
            id = R.id.txtSlash
            val txtSlash = p1.findViewById<TextView>(R.id.txtSlash) ?: return@missing
            id = R.id.viewNumber
            val viewNumber = p1.findViewById<LinearLayout>(R.id.viewNumber) ?: return@missing
            // The root is cast to CoordinatorLayout, so a layout with another root type fails here
            // with ClassCastException. Arguments follow the binding constructor's parameter order,
            // so a new view must go in at its matching position.
            return FragmentAddPaymentCardBinding(
                p1 as CoordinatorLayout, appBarBinding, edtCvv,
                edtMonth, edtNumber1, edtNumber2, edtNumber3, edtNumber4,
                edtYear, frameLine, frameLineCvv, imgFlip, imgFront,
                imgPayments, imgScan, imgScheme, layoutDate, masterpassLogo,
                paymentLogos, txtAdd, txtCardNumber, txtCvv, txtEnter,
                txtExpDate, txtFront, txtPaymentInfo, txtSlash, viewNumber
            )
        }
        // getResourceName gives the package:id/name form. For example, a layout without imgScan
        // stops with id set to R.id.imgScan, and the message ends in id/imgScan.
        val resourceName = p1.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
