/*
 * Shows the blocks of one knowledge-base category as a list and reports user actions to a host
 * listener. The arguments set by newInstance give the category id, a section to scroll to and a
 * title, and onViewCreated asks the view model to load the category. Each emission of the view
 * model's details LiveData is split into top-level rows and child groups stored on the adapter.
 * detailsViewState drives the placeholder and passes password and access errors to the listener.
 * The binding exists only between onCreateView and onDestroyView, and the listener only between
 * onAttach and onDetach.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.details

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.databinding.FragmentHckbCategoryBinding
import com.synevik.library.ui.models.knowledge_base.CategoryDetailBlock
import com.synevik.library.ui.screens.knowledge_base.base.KbFragmentListener
import com.synevik.library.ui.screens.knowledge_base.base.KbRefreshableFragment
import com.synevik.library.ui.screens.knowledge_base.categories.details.adapters.CategoriesDetailsAdapter
import com.synevik.library.utils.extensions.AccessRestrictionException
import com.synevik.library.utils.extensions.MinInsetPaddingListener
import com.synevik.library.utils.extensions.PasswordRequiredException
import com.synevik.library.utils.extensions.addDividerDecoration
import com.synevik.library.utils.extensions.attachScrollToProgress
import com.synevik.library.utils.views.divider.MarginItemDecoration
import com.synevik.library.utils.theme_controller.cardTitleDescriptionTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class HcKbCategoryDetailsFragment : BaseFragment(), KbRefreshableFragment {

    /**
     * Non-null only while the view exists; every use goes through !!, so a call after
     * onDestroyView throws.
     */
    private var binding: FragmentHckbCategoryBinding? = null
    private val viewModel by viewModel<HcKbCategoryDetailsViewModel>()
    private var listener: Listener? = null

    /**
     * Target section for the first scroll, read once in onCreate; it stays -1 when absent, and any
     * value of 0 or less turns scrolling off.
     */
    private var sectionId: Int = -1

    override fun initViews() {
        binding!!.let { binding ->
            val context = requireContext()
            val theme = themeController.theme
            binding.recyclerView.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)

                // The adapter is created here and recovered by cast in onBindFlow, so the row list
                // and the child maps live on it, not on the fragment.
                val adapter = CategoriesDetailsAdapter(
                    context,
                    true,
                    themeController.cardTitleDescriptionTheme(),
                    object: CategoriesDetailsAdapter.Listener {
                        override fun onItemClick(item: CategoryDetailBlock) {
                            // Blocks without an article id are ignored instead of reported.
                            listener?.onArticleSelected(item.articleId ?: return)
                        }
                    },
                )
                this.adapter = adapter

                val dividerDecorationWidth = context.resources.getDimensionPixelSize(R.dimen.divider_decoration_width)
                addItemDecoration(
                    MarginItemDecoration(
                        adapter,
                        true
                    )
                )

                attachScrollToProgress {
                }

                addDividerDecoration(this, dividerDecorationWidth, dividerDecorationWidth, Color.parseColor("#dcdcdc"),
                    adapter)
            }

            binding.container.setBackgroundColor(theme.getColor("chatArea.backgroundColor"))

            // Tells the host which page is open, using the fragment tag and the title argument,
            // each falling back to an empty string.
            listener?.onArticleOpened(tag ?: "", arguments?.getString(KEY_CATEGORY_TITLE) ?: "", 2)
        }
    }

    override fun onBindFlow() {
        with(viewModel) {
            details.observe(viewLifecycleOwner) { details ->
                binding!!.let { binding ->
                    val adapter = binding.recyclerView.adapter as CategoriesDetailsAdapter
                    val items = adapter.blocks

                    // Rows are rebuilt from scratch on every emission, while child groups are
                    // written by key into the adapter's maps.
                    items.clear()

                    // Splits the flat list. Top-level blocks become adapter rows. Each consecutive
                    // run of child blocks is stored under the catId of its first child once the
                    // next top-level block arrives or the list ends. Example: [A, c1, c2, B] gives rows [A, B],
                    // with c1 and c2 kept under c1.catId.
                    var childBlocks = mutableListOf<CategoryDetailBlock>()
                    var isCollectingChildBlock = false
                    // This local shadows the field of the same name, so the field is reached below
                    // through the qualified this.
                    var sectionId = -1
                    details.forEach { detailsBlock ->
                        if (!(detailsBlock.type == 2 && detailsBlock.categoryId != null)) {
                            if (isCollectingChildBlock) {
                                adapter.childBlocksByCategory.put(sectionId, childBlocks)
                                // Each stored group starts with an expanded position of -1.
                                adapter.expandedPositions.put(sectionId, -1)
                                isCollectingChildBlock = false
                                sectionId = -1
                            }
                            items.add(detailsBlock)
                        } else {
                            if (isCollectingChildBlock == false) {
                                childBlocks = mutableListOf()
                                sectionId = detailsBlock.categoryId ?: -1
                                isCollectingChildBlock = true
                            }
                            childBlocks.add(detailsBlock)
                        }
                    }
                    // Stores a child run that reaches the end of the list, since no later row
                    // triggers the store above.
                    if (isCollectingChildBlock) {
                        adapter.childBlocksByCategory.put(sectionId, childBlocks)
                        adapter.expandedPositions.put(sectionId, -1)
                    }

                    // Full refresh, because both the rows and the child maps may have changed.
                    adapter.notifyDataSetChanged()

                    // Scrolls to the first type 1 row whose sectionId matches the requested one;
                    // with sectionId 7, the list jumps to the first type 1 block carrying
                    // sectionId 7.
                    if (this@HcKbCategoryDetailsFragment.sectionId > 0) {
                        val index = items.indexOfFirst { it.type == 1 && it.sectionId == this@HcKbCategoryDetailsFragment.sectionId }
                        binding.recyclerView.scrollToPosition(index)
                    }
                }
            }
            detailsViewState.observe(viewLifecycleOwner) { detailsViewState ->
                if (detailsViewState !is HcKbCategoryDetailsViewState.Loading) {
                    binding!!.placeholder.hide()
                }

                when (detailsViewState) {
                    HcKbCategoryDetailsViewState.Loading -> {
                        binding!!.placeholder.showLoading(true)
                    }
                    HcKbCategoryDetailsViewState.Loaded -> Unit
                    HcKbCategoryDetailsViewState.LoadedEmpty -> Unit
                    is HcKbCategoryDetailsViewState.Error -> {
                        // Password and access errors go to the host as codes 0 and 1 instead of
                        // showing a message; any other error shows a generic text.
                        when (detailsViewState.e) {
                            is PasswordRequiredException -> {
                                listener?.onItemClicked(0)
                            }
                            is AccessRestrictionException -> {
                                listener?.onItemClicked(1)
                            }
                            else -> {
                                binding!!.placeholder.showTextResource(
                                    R.string.something_went_wrong, null
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initObservers() {
        binding!!.let { binding ->
            binding.placeholder.applyTheme(themeController)
        }
    }

    fun loadCategory() {
        // A missing or non-Int argument gives -1 and no request, while 0 and above are loaded.
        val categoryId = arguments?.get(KEY_CATEGORY_ID) as? Int ?: -1
        if (categoryId >= 0) {
            viewModel.getCategoryDetails(categoryId)
        }
    }

    /**
     * Refresh reissues the same category request.
     */
    override fun refresh() {
        loadCategory()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host activity is taken first, and a parent fragment that implements Listener then
        // replaces it, so the parent wins when both qualify.
        if (context is Listener) {
            this.listener = context
        }
        (parentFragment as? Listener)?.let { listener ->
            this.listener = listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the -1 default when the argument is missing or not an Int.
        sectionId = arguments?.get(KEY_SECTION_ID) as? Int ?: sectionId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentHckbCategoryBinding.inflate(inflater, container, false).apply {
            // Kept in the field so later lifecycle methods can reach the views through it.
            this@HcKbCategoryDetailsFragment.binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed; the observers are tied
        // to viewLifecycleOwner and stop with them.
        this.binding = null
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.let { binding ->
            ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView, MinInsetPaddingListener(0))
        }

        // Starts the first load once the view and the binding exist.
        loadCategory()
    }

    companion object {
        private const val KEY_CATEGORY_ID = "category_id"
        private const val KEY_SECTION_ID = "section_id"
        private const val KEY_CATEGORY_TITLE = "category_title"

        /**
         * A null title is stored as is and becomes an empty string when initViews reports it.
         */
        fun newInstance(categoryId: Int, sectionId: Int, title: String?) = HcKbCategoryDetailsFragment().apply {
            arguments = bundleOf(
                KEY_CATEGORY_ID to categoryId,
                KEY_SECTION_ID to sectionId,
                KEY_CATEGORY_TITLE to title,
            )
        }
    }

    interface Listener : KbFragmentListener {
        fun onArticleSelected(id: Int)
    }
}
