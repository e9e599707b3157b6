/*
 * Shows a pre-chat form as a RecyclerView list made of a title row, the validator's fields and a
 * button row. It fills that list each time the view model's department data arrives. Entered
 * values and choices are collected in `validator`, which `PreChatListener` reads and checks on the
 * continue click. It then calls back into `submitForm` through `validator.listener`. `submitForm`
 * sends either a department id or an `HCUser` built from the collected data to the parent
 * fragment's `Listener`. A department picker asked for before departments have loaded is held in
 * `pendingDepartmentPicker` and opened once they arrive.
 */
package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.synevik.library.base.BaseFragment
import com.synevik.library.core.SyneVik
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.databinding.FragmentHcPreChatBinding
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.ui.models.departments.DepartmentItem
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.PreChatFormAdapter
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.helpers.PreChatValidatorHelper
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.extensions.dialPhone
import com.synevik.library.utils.extensions.contrastColor
import com.synevik.library.R
import com.synevik.library.utils.extensions.loadFont
import com.synevik.library.utils.extensions.openUrl
import com.synevik.library.utils.extensions.sendEmail
import com.synevik.library.utils.extensions.sendBroadcastEvent
import com.synevik.library.utils.uri.Link
import com.synevik.library.utils.views.divider.MarginItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class HcPreChatFragment : BaseFragment(), PreChatValidatorHelper.Listener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the `!!` uses below hold only while the
     * view exists.
     */
    private var binding: FragmentHcPreChatBinding? = null
    private val viewModel: HCPreChatViewModel by viewModel()

    /**
     * Filled only by onGotDepartments; while it is empty, showDepartmentPicker defers instead of
     * opening a menu.
     */
    private var departments = ArrayList<DepartmentItem>()

    private var listener: Listener? = null
    /**
     * True switches both the form contents (department fields) and submitForm (onDepartmentChosen
     * instead of building a user).
     */
    private var showDepartments = false
    /**
     * Set when the picker is requested with no departments loaded, then cleared and acted on by
     * onGotDepartments.
     */
    private var pendingDepartmentPicker = false

    /**
     * Public because PreChatListener reads and writes its state directly.
     */
    val validator = PreChatValidatorHelper()

    private val textParsingTools by inject<TextParsingTools>(named(MessageModel.From.CUSTOMER))

    /**
     * Lazy because requireContext only works once the fragment is attached, so the first access
     * must come after onAttach.
     */
    private val adapter by lazy {
        PreChatFormAdapter(requireContext(), textParsingTools, PreChatListener(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a parent fragment implementing Listener is kept; otherwise listener stays null and
        // submitForm does nothing.
        parentFragment.let { parent ->
            if (parent is Listener) {
                listener = parent
            }
        }
        context.sendBroadcastEvent(SyneVik.Event.SCREEN_OPENED, mapOf("screen" to SyneVik.Screen.PRE_CHAT_FORM))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to the full form rather than department mode.
        showDepartments = arguments?.getBoolean(KEY_DEPARTMENTS) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentHcPreChatBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        context?.sendBroadcastEvent(SyneVik.Event.SCREEN_CLOSED, mapOf("screen" to SyneVik.Screen.PRE_CHAT_FORM))
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initializeData()
        // PreChatListener routes submitForm, scrollToField and its toast context through
        // validator.listener, so those calls do nothing until this assignment runs.
        validator.listener = this
    }

    override fun initViews() {
        binding!!.rvContainer.run {
            setHasFixedSize(true)
            adapter = this@HcPreChatFragment.adapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(MarginItemDecoration(this@HcPreChatFragment.adapter, false))
        }
    }

    override fun onBindFlow() {
        viewModel.departmentsLiveData.observe(viewLifecycleOwner, ::onGotDepartments)
    }

    override fun initObservers() {
        binding!!.rvContainer.setBackgroundColor(themeController.colorDelegate.colorFor("preChatTheme.backgroundColor"))
        adapter.run {
            theme = themeController.theme
            notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds `departments` and the adapter rows from scratch on every emission. For example, two
     * departments with the picker not required give three entries, with the "none" entry (id -1)
     * first.
     */
    private fun onGotDepartments(list: List<DepartmentItem>) {
        departments.run {
            clear()
            addAll(buildList {
                addAll(list)
                // The index-0 insert runs after addAll, so the "none" option always heads the
                // list.
                if (!viewModel.preChat.departmentPickerRequired) {
                    add(0, DepartmentItem(-1, getString(R.string.hc_department_none)))
                }
            })
            // Checked after the list is refilled, so the deferred picker sees the new departments;
            // if the list is still empty, showDepartmentPicker defers again.
            if (pendingDepartmentPicker) {
                pendingDepartmentPicker = false
                showDepartmentPicker()
            }
        }
        when (showDepartments) {
            true -> validator.validationItems = viewModel.departmentFields()
            false -> validator.validationItems = viewModel.preChat.visibleItems
        }

        // Null validation items leave only the title and button rows. Three fields give five rows,
        // with the title at 0 and the button at 4.
        val fields = validator.validationItems ?: emptyList()
        adapter.items.run {
            clear()
            add(PreChatItem(PreChatItem.Type.TITLE, false))
            addAll(fields)
            add(PreChatItem(PreChatItem.Type.BUTTON, false))
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Only two types react: the department picker opens the menu, and the GDPR checkbox row is
     * rebound with an empty Payload; other types are ignored.
     */
    override fun scrollToField(type: PreChatItem.Type) {
        when (type) {
            PreChatItem.Type.DEPARTMENT_PICKER -> showDepartmentPicker()
            PreChatItem.Type.GDPR_CHECKBOX -> {
                val index = adapter.items.indexOfFirst {
                    it.type == PreChatItem.Type.GDPR_CHECKBOX
                }
                if (index < 0) return
                adapter.notifyItemChanged(index, PreChatFormAdapter.Payload())
            }
            else -> {}
        }
    }

    fun showDepartmentPicker() {
        // A detached fragment has no context, and the request is dropped without deferral.
        val context = context ?: return
        if (departments.isEmpty()) {
            Log.d("HCLog", "Departments list is empty")
            pendingDepartmentPicker = true
            adapter.setDepartmentPickerVisible(true)
            return
        }
        // The flag set above during deferral is turned off once the menu can actually be shown.
        adapter.setDepartmentPickerVisible(false)
        val menu = BottomMenuController.Menu.Builder().apply {
            title = context.getString(R.string.hc_department_picker_title)
            setItems(departments.map { department ->
                BottomMenuDataItem.create(department.id, title = department.name)
            })
        }.build()
        val pickerListener = object : BottomMenuController.Listener() {
            override fun onAction(id: Int, action: BottomMenuDataItem.Action) {
                // The menu item id is the department id, stored as a string before the title
                // lookup, so it is kept even if no form row is found.
                validator.departmentId = id.toString()
                departments.firstOrNull { it.id == id }?.name?.let { title ->
                    val index = adapter.items.indexOfFirst {
                        it.type == PreChatItem.Type.DEPARTMENT_PICKER
                    }
                    // Returns from onAction only, leaving the stored id in place.
                    if (index < 0) return
                    adapter.notifyItemChanged(
                        index, PreChatFormAdapter.Payload(title, null)
                    )
                }
            }
        }
        val theme = themeController.theme
        val colors = themeController.colorDelegate
        // With a custom main colour the icon tint is derived for contrast against the menu
        // background instead of taken from the theme.
        val iconColor = if (theme.usesCustomMainColor) {
            contrastColor(colors.colorFor("messageArea.messageMenuBackgroundColor"))
        } else {
            colors.colorFor("messageArea.messageMenuIconColor")
        }
        val itemsTypeface = loadFont(context, R.font.opensans_semibold)
        val summaryTypeface = loadFont(context, R.font.opensans_semibold)
        val titleTypeface = loadFont(context, R.font.rubik_bold)
        val builder = BottomMenuController.Builder(context)
        builder.menu = menu
        builder.subtitleColor = colors.colorFor("messageArea.messageMenuSummaryTextColor")
        builder.itemTextColor = colors.colorFor("messageArea.messageMenuTextColor")
        builder.iconTint = iconColor
        builder.backgroundColor = colors.colorFor("messageArea.messageMenuBackgroundColor")
        builder.typeface = itemsTypeface
        builder.titleTypeface = titleTypeface
        builder.bodyTypeface = summaryTypeface
        builder.listener = pickerListener
        BottomMenuController(builder).show()
    }

    /**
     * In department mode the id is passed as is and may be null if nothing was picked.
     */
    override fun submitForm() {
        when (showDepartments) {
            true -> listener?.onDepartmentChosen(validator.departmentId)
            else -> {
                listener?.let { target ->
                    // Known fields go to the user profile, the rest become custom data
                    val data = validator.preChatData
                    val name = data["name"]
                    data.remove("name")
                    val email = data["email"]
                    data.remove("email")
                    val phone = data["phone"]
                    data.remove("phone")
                    val company = data["company"]
                    data.remove("company")
                    val customData = HashMap<String, Any?>()
                    for (key in data.keys) {
                        customData[key] = data[key]
                    }
                    // Profile fields are set only when present, so absent keys leave the builder's
                    // defaults.
                    val builder = HCUser.Builder()
                    if (name != null) {
                        builder.withName(name)
                    }
                    if (email != null) {
                        builder.withEmail(email)
                    }
                    if (phone != null) {
                        builder.withPhone(phone)
                    }
                    if (company != null) {
                        builder.withCompany(company)
                    }
                    // The cast only changes the static value type to non-null; the map itself is
                    // passed unchanged.
                    @Suppress("UNCHECKED_CAST")
                    builder.withCustomData(customData as Map<String, Any>)
                    target.onFormSubmitted(builder.build(), validator.departmentId)
                }
            }
        }
    }

    /**
     * Each link kind goes to its matching intent helper; with no context nothing happens.
     */
    fun openLink(link: Link) {
        when (link) {
            is Link.Web -> context?.openUrl(link.text)
            is Link.Email -> context?.sendEmail(link.text)
            is Link.Phone -> context?.dialPhone(link.text)
        }
    }

    companion object {
        const val KEY_DEPARTMENTS = "departments"
    }

    /**
     * Implemented by the parent fragment, which onAttach picks up.
     */
    interface Listener {
        fun onFormSubmitted(user: HCUser, departmentId: String?)
        fun onDepartmentChosen(departmentId: String?)
    }
}
