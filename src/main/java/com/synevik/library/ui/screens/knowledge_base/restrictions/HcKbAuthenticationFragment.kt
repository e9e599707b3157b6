/*
 * Password gate shown before knowledge base content: it displays a lock message, a password field
 * and a sign-in button, and it reports success to a host Listener. A button click goes to
 * SignInClickListener, which drives the view model's state LiveData, and onStateChanged turns each
 * Loading, Authenticated or Error state into placeholder and container changes. The listener is
 * taken from the host context or the parent fragment when attached and cleared on detach. The
 * binding exists only between onCreateView and onDestroyView, and every binding!! here assumes the
 * view is alive.
 */
package com.synevik.library.ui.screens.knowledge_base.restrictions

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.databinding.FragmentHcKbAuthenticationBinding
import com.synevik.library.utils.extensions.WrongPasswordException
import com.synevik.library.utils.extensions.contrastColor
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.loadFont
import io.noties.markwon.core.spans.CustomTypefaceSpan
import org.koin.androidx.viewmodel.ext.android.viewModel
import top.defaults.drawabletoolbox.DrawableBuilder

class HcKbAuthenticationFragment : BaseFragment() {

    companion object {

        /**
         * Argument key whose value is one of the TYPE_ constants below.
         */
        const val KEY_TYPE = "type"

        const val TYPE_ENTER_PASSWORD = 0
        const val TYPE_WRONG_PASSWORD = 1
    }

    /**
     * Implemented by the hosting activity or parent fragment to learn that sign-in succeeded.
     */
    interface Listener {
        fun onAuthenticated()
    }

    internal val viewModel: HcKbAuthenticationViewModel by viewModel()
    internal var binding: FragmentHcKbAuthenticationBinding? = null
    private var listener: Listener? = null

    override fun onBindFlow() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, which
        // matters because onDestroyView nulls the binding that onStateChanged dereferences.
        viewModel.state.observe(viewLifecycleOwner, ::onStateChanged)
    }

    private fun onStateChanged(state: HcKbAuthenticationViewState) {
        // Every non-Loading state stops the progress animation first, so an Error or Authenticated
        // result never leaves it spinning.
        if (state !is HcKbAuthenticationViewState.Loading) {
            binding!!.placeholder.setProgressAnimating(false)
        }
        when (state) {
            HcKbAuthenticationViewState.Loading -> {
                binding!!.placeholder.showLoading(true)
                binding!!.container.visibility = View.GONE
            }
            HcKbAuthenticationViewState.Authenticated -> {
                // If the host implements neither Listener path, listener is null and success has
                // no visible effect here.
                listener?.onAuthenticated()
            }
            is HcKbAuthenticationViewState.Error -> {
                // A wrong password gets the lock message with a retry hint, and any other failure
                // gets the generic error placeholder.
                when (state.error) {
                    is WrongPasswordException -> {
                        binding!!.container.visibility = View.GONE
                        showMessage(
                            getString(R.string.hc_wrong_kb_password_title),
                            getString(R.string.hc_enter_kb_password)
                        )
                    }
                    else -> {
                        binding!!.placeholder.showError(R.string.hc_error, null, null)
                    }
                }
            }
        }
    }

    override fun initViews() {
        // Bundle.getInt returns 0 for a missing key, so arguments without KEY_TYPE give
        // TYPE_ENTER_PASSWORD, and only null arguments fall back to TYPE_WRONG_PASSWORD.
        val type = arguments?.getInt(KEY_TYPE) ?: TYPE_WRONG_PASSWORD
        binding!!.container.visibility =
            if (type == TYPE_ENTER_PASSWORD) View.VISIBLE else View.GONE
        if (type == TYPE_WRONG_PASSWORD) {
            showMessage(getString(R.string.hc_enter_kb_password), null)
        }
        binding!!.actionButton.setOnClickListener(SignInClickListener(this))
    }

    override fun applyTheme() {
        binding!!.run {
            val backgroundColor = themeController
                .colorDelegate.colorFor("chatArea.backgroundColor")
            container.setBackgroundColor(backgroundColor)
            // SRC_IN recolors the icon's opaque pixels with the contrast color and keeps its
            // alpha, so the icon stays readable on the themed background.
            val filter = PorterDuffColorFilter(
                contrastColor(backgroundColor), PorterDuff.Mode.SRC_IN
            )
            val textColor = backgroundColor.contrastColor
            icon.colorFilter = filter
            title.setTextColor(textColor)

            val fabBackgroundColor = themeController
                .colorDelegate.colorFor("chatArea.fabDownBackgroundColor")
            val fabTextColor = fabBackgroundColor.contrastColor
            // Builds a rounded button, with a 24dp corner radius, the fab fill color and a ripple
            // in the contrasting text color.
            actionButton.background = DrawableBuilder().run {
                rectangle()
                cornerRadius(requireContext().dpToPx(24))
                solidColor(fabBackgroundColor)
                rippleColor(fabTextColor)
                build()
            }
            actionButton.setTextColor(fabTextColor)

            val preChatTheme = themeController.theme
            passwordInput.setTextColor(preChatTheme.getColor("preChatTheme.inputFieldTextColor"))
            // The background is replaced only when the theme gives a drawable, otherwise the
            // layout's own background stays.
            preChatTheme.preChatTheme.inputFieldBackgroundDrawableRes?.let { passwordInput.setBackgroundResource(it) }
            passwordInput.setHintTextColor(preChatTheme.getColor("preChatTheme.inputFieldTextHintColor"))

            placeholder.applyTheme(themeController)
        }
    }

    internal fun showMessage(title: String, subtitle: String?) {
        // The !! throws if the font fails to load.
        val titleTypeface = loadFont(requireContext(), R.font.rubik_bold)!!
        val titleTextSize = resources.getDimensionPixelSize(R.dimen.hc_text_size_16)
        // Only the title gets the bold font and the 16-size dimension through spans, while the
        // subtitle is passed unstyled and may be null.
        binding!!.placeholder.showMessage(
            buildSpannedString {
                inSpans(
                    CustomTypefaceSpan(titleTypeface),
                    AbsoluteSizeSpan(titleTextSize),
                ) {
                    append(title)
                }
            },
            subtitle,
            R.drawable.hc_ic_lock
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checked after the context, so a parent fragment that implements Listener replaces a
        // listening activity.
        if (context is Listener) {
            listener = context
        }
        val parent = parentFragment
        if (parent is Listener) {
            listener = parent
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHcKbAuthenticationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding, and after this any binding!! in this class throws.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
