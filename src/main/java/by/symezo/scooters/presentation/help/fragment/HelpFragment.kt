/*
 * Shows the help screen: an app bar plus six clickable buttons and links. One shared click
 * listener logs each click and hands the action to HelpPresenter through its viewState or its
 * userCache. The fragment also implements the commands h1, x0, m2, k4 and U2. These navigate to a
 * web page, open the SyneVik chat with a yellow theme, show the request-call and call-requested
 * dialogs, and pass a flag to binding.h. Moxy sets presenter through the nested PresentersBinder,
 * and the view binding comes from m.c0 with HelpBindingFactory.
 */
package by.symezo.scooters.presentation.help.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import by.symezo.scooters.R
import by.symezo.scooters.presentation.help.mvp.presenter.HelpPresenter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.synevik.library.b5.m
import com.synevik.library.core.SyneVik
import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.g6.a
import com.synevik.library.h5.g1
import com.synevik.library.h5.z
import com.synevik.library.q6.b
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.InjectPresenter
import moxy.presenter.PresenterField

class HelpFragment : a(R.layout.fragment_help), b {

    // Binds the fragment's views, failing with the id of the first missing one.
    object HelpBindingFactory : (View) -> z {
        override fun invoke(view: View): z {
            // id is reassigned before each lookup, so when any lookup returns null the throw below
            // names that view. Example: if leaseLink is absent, the chain stops with id equal to
            // R.id.leaseLink.
            var id = R.id.appBar
            val appBar = view.findViewById<View>(R.id.appBar)
            if (appBar != null) {
                val appBarBinding = g1.b(appBar)
                id = R.id.faqButton
                val faqButton = view.findViewById<Button>(R.id.faqButton)
                if (faqButton != null) {
                    id = R.id.leaseLink
                    val leaseLink = view.findViewById<TextView>(R.id.leaseLink)
                    if (leaseLink != null) {
                        id = R.id.licenseLink
                        val licenseLink = view.findViewById<TextView>(R.id.licenseLink)
                        if (licenseLink != null) {
                            id = R.id.openChatButton
                            val openChatButton = view.findViewById<Button>(R.id.openChatButton)
                            if (openChatButton != null) {
                                id = R.id.privacyLink
                                val privacyLink = view.findViewById<TextView>(R.id.privacyLink)
                                if (privacyLink != null) {
                                    id = R.id.requestCallButton
                                    val requestCallButton = view.findViewById<Button>(R.id.requestCallButton)
                                    if (requestCallButton != null) {
                                        // The cast requires the root of fragment_help to be a
                                        // CoordinatorLayout; any other root fails with
                                        // ClassCastException rather than the missing-view error.
                                        return z(
                                            view as CoordinatorLayout, appBarBinding, faqButton, leaseLink,
                                            licenseLink, openChatButton, privacyLink, requestCallButton
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName expands the last id tried into its full resource name for the
            // message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    /**
     * Moxy sets this through PresentersBinder.bind; as with any lateinit, reading it before then
     * throws UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var presenter: HelpPresenter

    /**
     * One listener serves all six views and chooses by view.id; an id not listed falls through the
     * when and does nothing.
     */
    private val buttonClickListener = View.OnClickListener { view ->
        when (view.id) {
            // The FAQ, privacy, rental agreement and terms-of-use branches differ only in their
            // log text and the URL passed to viewState.h1.
            R.id.faqButton -> {
                com.synevik.library.jn.a.d.e("[Help] Click 'FAQ' button")
                presenter.viewState.h1("https://help.example/")
            }
            R.id.openChatButton -> {
                com.synevik.library.jn.a.d.e("[Help] Click 'Chat' button")
                val presenter = presenter
                // If SyneVik is already initialized, the chat opens at once. Otherwise the
                // first value from the user cache is fetched before going on. firstOrError fails
                // if the cache completes without emitting.
                if (SyneVik.isInitialized()) {
                    presenter.viewState.x0()
                } else {
                    // l is called with true before the cache request starts; nothing in this
                    // listener ever calls it with false.
                    presenter.viewState.l(true)
                    val disposable = presenter.userCache.d().firstOrError()
                        .e(com.synevik.library.p6.c(presenter))
                        .i(presenter.schedulers.b())
                        .j(com.synevik.library.p6.d(presenter))
                    // The subscription is handed with presenter.disposables to s0, the same way
                    // the request-call dialog handles its subscription.
                    com.synevik.library.lc.a.s0(presenter.disposables, disposable)
                }
            }
            R.id.privacyLink -> {
                com.synevik.library.jn.a.d.e("[Help] Click 'Privacy Policy' button")
                presenter.viewState.h1("https://www.site.example/privacypolicy")
            }
            R.id.leaseLink -> {
                com.synevik.library.jn.a.d.e("[Help] Click 'Rental Agreement' button")
                presenter.viewState.h1("https://www.site.example/agreement")
            }
            R.id.licenseLink -> {
                com.synevik.library.jn.a.d.e("[Help] Click 'Terms of Use' button")
                presenter.viewState.h1("https://www.site.example/termsofuse")
            }
            R.id.requestCallButton -> {
                com.synevik.library.jn.a.d.e("[Help] Click 'Request Call' button")
                presenter.viewState.m2()
            }
        }
    }

    /**
     * Read in onViewCreated and U2; HelpBindingFactory looks views up by id in the fragment's
     * view, so the view must exist.
     */
    private val binding: z by m.c0(HelpBindingFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        com.synevik.library.lc.a.k0(this)

        super.onCreate(savedInstanceState)
        com.synevik.library.jn.a.d.e("[Help] Opened")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.b.c.apply {
            setTitle(R.string.faq)
        }
        m.K(com.synevik.library.og.a(binding.b.c), m.s(this)) {
            z4()
        }

        // All six binding views share buttonClickListener; which action runs depends only on the
        // clicked view's id, not on which binding field it came from.
        binding.d.setOnClickListener(buttonClickListener)
        binding.e.setOnClickListener(buttonClickListener)
        binding.g.setOnClickListener(buttonClickListener)
        binding.h.setOnClickListener(buttonClickListener)
        binding.c.setOnClickListener(buttonClickListener)
        binding.f.setOnClickListener(buttonClickListener)
    }

    /**
     * Logs the URI, then navigates with the action id fromHelpToWebPage, passing the arguments
     * built by h8.a(uri).a().
     */
    override fun h1(uri: String) {
        com.synevik.library.jn.a.d.e("[Help] Open link ($uri)")
        com.synevik.library.c3.a.v(this, R.id.fromHelpToWebPage, com.synevik.library.h8.a(uri).a())
    }

    /**
     * Builds the chat options anew on each call: the theme is yellow, and outgoing bubbles are
     * yellow with black text. The chat screen then opens with these options.
     */
    override fun x0() {
        com.synevik.library.jn.a.d.e("[Help] Open chat")
        // with makes the theme builder the receiver, so the unqualified setChatAreaTheme call
        // below is made on it.
        with(HCTheme.Builder(R.color.yellow, true)) {
            val chatAreaTheme = HCChatAreaTheme.Builder()
                .setOutcomingBubbleTextColor(R.color.black)
                .setOutcomingBubbleColor(R.color.yellow)
                .build()

            val theme = setChatAreaTheme(chatAreaTheme).build()
            val options = HCOptions.Builder()
                .setTheme(theme)
                .build()

            SyneVik.showChatScreen(options)
        }
    }

    /**
     * Each call builds and shows a new dialog. Back only logs. Request starts repo.a(), observes
     * on scheduler b, subscribes p6.b(presenter) and registers the disposable. Either button
     * closes the dialog, which triggers the dismiss listener's log line.
     */
    override fun m2() {
        com.synevik.library.jn.a.d.e("[Help] Show 'Request Call' modal")
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.title_request_call)
            setMessage(R.string.message_request_call)

            setNegativeButton(R.string.back, this@HelpFragment.callRequestCancelListener)
            setPositiveButton(R.string.request) { dialog, _ ->
                com.synevik.library.jn.a.d.e("[Modal][RequestCall] Click 'Request' button")
                val presenter = presenter
                val disposable = presenter.repo.a()
                    .observeOn(presenter.schedulers.b())
                    .subscribe(com.synevik.library.p6.b(presenter))
                com.synevik.library.lc.a.s0(presenter.disposables, disposable)
                // dismiss runs right after subscribing, so the dialog closes without waiting for
                // the request to finish.
                dialog.dismiss()
            }

            setOnDismissListener(this@HelpFragment.requestCallDismissListener)
            create()
                .run { show() }
        }
    }

    /**
     * Shows the confirmation dialog. Its OK button and dismiss listener only write log lines.
     */
    override fun k4() {
        com.synevik.library.jn.a.d.e("[Help] Show 'Call Requested' modal")
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.call_is_request)
            setMessage(R.string.call_is_request_message)

            setPositiveButton(R.string.thank_you, callRequestedOkListener)
            setOnDismissListener(this@HelpFragment.callRequestedDismissListener)
            create()
                .run { show() }
        }
    }

    /**
     * Passes enabled with binding.h to b5.z.d; binding is read here, so this needs the fragment's
     * view to exist.
     */
    override fun U2(enabled: Boolean) {
        com.synevik.library.b5.z.d(binding.h, enabled)
    }

    /**
     * The four dialog listeners are fields, so every dialog built reuses the same instances; each
     * one only writes a log line.
     */
    private val requestCallDismissListener = DialogInterface.OnDismissListener {
        com.synevik.library.jn.a.d.e("[Modal][RequestCall] Dismissed")
    }

    private val callRequestCancelListener = DialogInterface.OnClickListener { _, _ ->
        com.synevik.library.jn.a.d.e("[Modal][RequestCall] Click 'Cancel' button")
    }

    private val callRequestedOkListener = DialogInterface.OnClickListener { _, _ ->
        com.synevik.library.jn.a.d.e("[Modal][CallRequested] Click 'OK' button")
    }

    private val callRequestedDismissListener = DialogInterface.OnDismissListener {
        com.synevik.library.jn.a.d.e("[Modal][CallRequested] Dismissed")
    }

    /**
     * Moxy uses this binder to reach the field named "presenter" and to assign it.
     */
    class PresentersBinder : PresenterBinder<HelpFragment>() {

        override fun getPresenterFields(): MutableList<PresenterField<in HelpFragment>> =
            mutableListOf<PresenterField<in HelpFragment>>().apply {
                add(HelpPresenterField())
            }

        inner class HelpPresenterField : PresenterField<HelpFragment>("presenter", null, HelpPresenter::class.java) {
            override fun providePresenter(delegated: HelpFragment): MvpPresenter<*> = delegated.presenter
            override fun bind(container: HelpFragment, presenter: MvpPresenter<*>) {
                // The cast requires Moxy to pass a HelpPresenter; any other presenter type throws
                // ClassCastException.
                container.presenter = presenter as HelpPresenter
            }
        }
    }

}
