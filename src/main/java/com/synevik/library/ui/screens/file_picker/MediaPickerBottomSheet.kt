/*
 * Bottom sheet that lets the user pick one media item from the camera, a gallery app, a document
 * picker or a horizontal strip that its view model loads. Every successful source ends in
 * deliverUri, which passes the SUri to the parent-fragment listener and dismisses the sheet. The
 * camera path works like this: openCamera makes a temp file behind a FileProvider Uri, keeps that
 * Uri in pictureUri across state saves and launches TakePicture. If that launch throws a
 * SecurityException, it asks for the camera permission, and a grant calls openCamera again. The
 * view binding is only valid between onCreateView and onDestroyView.
 */
package com.synevik.library.ui.screens.file_picker

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.synevik.library.R
import com.synevik.library.databinding.FragmentHcBottomMediaPickerBinding
import com.synevik.library.repository.models.LoadingState
import com.synevik.library.ui.models.PickerManager
import com.synevik.library.ui.screens.file_picker.adapters.MediaAdapter
import com.synevik.library.ui.screens.file_picker.models.MediaFile
import com.synevik.library.utils.hcKoin
import com.synevik.library.utils.bottom_menu.BottomMenuAdapter
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.extensions.isMediaAccessGranted
import com.synevik.library.utils.extensions.contrastColor
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.loadFont
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.divider.MarginItemDecoration
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import top.defaults.drawabletoolbox.DrawableBuilder
import java.io.File

class MediaPickerBottomSheet : BottomSheetDialogFragment(), KoinComponent {

    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter throws if it is read
     * outside that window.
     */
    private var _binding: FragmentHcBottomMediaPickerBinding? = null
    private val binding get() = _binding!!
    private val viewModel: MediaPickerBottomSheetViewModel by viewModel()

    /**
     * Content Uri of the file the camera app writes into. It is saved in onSaveInstanceState and
     * restored in onCreate, so the camera result can still find it after the fragment is
     * recreated.
     */
    private var pictureUri: Uri? = null

    /**
     * Only assigned when the parent fragment implements Listener. Otherwise it stays null and a
     * picked item is dropped, although the sheet still dismisses.
     */
    private var listener: Listener? = null

    interface Listener {
        fun onMediaSelected(mediaUri: SUri)
        fun onDismissed()
    }

    /**
     * Resolved lazily through this component's getKoin, which returns hcKoin().
     */
    internal val themeController: ThemeController by inject()

    /**
     * Created on first access. onViewCreated reaches it, and so does MediaPickerMarginListener
     * when it reads the item count.
     */
    internal val adapter: MediaAdapter by lazy {
        MediaAdapter(themeController, MediaAdapterListener(this))
    }

    /**
     * All launchers are registered as field initializers, so registration happens while the
     * fragment is being constructed. The result is true only when the image was saved; then the
     * stored Uri is delivered and cleared.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { isImageSaved ->
        if (isImageSaved) {
            deliverUri(SUri(this.pictureUri!!, requireContext().contentResolver))
            this.pictureUri = null
        }
    }

    /**
     * Handles the ACTION_PICK gallery intent. Only RESULT_OK with a non-null data Uri is
     * delivered; cancelling does nothing.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let {
                deliverUri(SUri(it, requireContext().contentResolver))
            }
        }
    }

    /**
     * OpenDocument returns null when the user backs out, and then nothing is delivered.
     */
    private val documentLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { deliverUri(SUri(it, requireContext().contentResolver)) }
    }

    /**
     * A grant re-runs openCamera, which creates a fresh temp file. A denial only shows a toast and
     * leaves the sheet open.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
        if (result) {
            openCamera()
        } else {
            Toast.makeText(
                requireContext(),
                "Please allow access to camera to take a picture",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun getKoin(): Koin = hcKoin()

    /**
     * Called from all three result launchers and from MediaAdapterListener. Because dismiss
     * follows, the listener also receives onDismissed after onMediaSelected.
     */
    internal fun deliverUri(uri: SUri) {
        listener?.onMediaSelected(uri)
        dismiss()
    }

    internal fun openCamera() {
        // A blank authority becomes null here, so no file is created and the error branch below
        // runs.
        val authority = PickerManager.authority.takeIf { it.isNotBlank() }
        val context = this.context
        pictureUri = if (authority != null && context != null) {
            // The file already exists on disk before the Uri is built, because tmpFile creates it.
            FileProvider.getUriForFile(context, authority, tmpFile(context))
        } else {
            null
        }

        val uri = pictureUri
        if (uri != null) {
            try {
                // A SecurityException leads to a permission request. Any other failure only shows
                // the error toast.
                cameraLauncher.launch(uri, null)
            } catch (e: SecurityException) {
                permissionLauncher.launch(Manifest.permission.CAMERA, null)
            } catch (e: Exception) {
                this.context?.let { Toast.makeText(it, R.string.hc_cant_take_a_picture, Toast.LENGTH_SHORT).show() }
            }
            // Returning here means the log and toast below run only when no Uri could be made.
            return
        }

        Log.e("HCLog", "Can't create a temp file for image capturing")
        this.context?.let { Toast.makeText(it, R.string.hc_cant_take_a_picture, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Creates the directory under the app's external DCIM files dir if needed. The name follows
     * the pattern IMG_<currentTimeMillis>.jpg, and any existing file with that name is deleted
     * first, so the camera writes into an empty file.
     */
    private fun tmpFile(context: Context): File {
        val picturesDir = File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM).toString()).apply {
            mkdirs()
        }
        val mediaFile = File(picturesDir, "IMG_${System.currentTimeMillis()}.jpg").apply {
            if (exists()) delete()
            createNewFile()
        }

        return mediaFile
    }

    // Life cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateDialog, so the dialog is built with the transparent bottom sheet
        // style.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.HC_Dialog_TransparentBottomSheet)
        savedInstanceState?.getParcelable<Uri>("pictureUri")?.let { pictureUri = it }

        // Only the parent fragment is checked; a host activity that implements Listener is never
        // used.
        parentFragment.let { parent ->
            when (parent) {
                is Listener -> {
                    listener = parent
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment supplies a BottomSheetDialog. Skipping the collapsed state and
        // starting expanded makes the sheet open at full height and hide on a drag down instead of
        // stopping halfway.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(MediaPickerShowListener(this@MediaPickerBottomSheet))
            setOnDismissListener { listener?.onDismissed() }

            behavior.apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout first and then binds it, so _binding is set before onViewCreated
        // uses binding.
        return inflater.inflate(R.layout.fragment_hc_bottom_media_picker, container, false).also {
            _binding = FragmentHcBottomMediaPickerBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
        // Clearing the listener here means results that arrive after the view is gone reach no
        // one.
        listener = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // pictureUri may be null; it is still written, and onCreate then restores nothing.
        outState.putParcelable("pictureUri", pictureUri)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            this@MediaPickerBottomSheet.context?.let { context ->
                val dimMax = context.dpToPx(12)
                val palette = themeController.colorDelegate

                placeholder.applyTheme(themeController)
                rootLayout.background = DrawableBuilder()
                    .rectangle()
                    .solidColor(palette.colorFor("messageArea.messageMenuBackgroundColor"))
                    .topLeftRadius(dimMax)
                    .topRightRadius(dimMax)
                    .build()

                titleView.setTextColor(contrastColor(palette.colorFor("messageArea.messageMenuBackgroundColor")))

                // The horizontal media strip, and the shorter menu without a camera entry, appear
                // only when media access is granted and the "gallery" flag is true.
                val gallery = context.isMediaAccessGranted() && arguments?.getBoolean("gallery", false) == true

                // The strip is configured even when hidden, so the adapter is attached in both
                // cases.
                mediaRecycler.apply {
                    isVisible = gallery
                    layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)

                    setHasFixedSize(true)
                    adapter = this@MediaPickerBottomSheet.adapter
                    addItemDecoration(
                        MarginItemDecoration(
                            MediaPickerMarginListener(this@MediaPickerBottomSheet, this)
                        )
                    )
                }

                // With a custom main color, icons take the contrast color of the menu background
                // so they stay readable on it. Otherwise they use the theme's icon color.
                val iconColor: Int = if (themeController.theme.usesCustomMainColor) {
                    contrastColor(palette.colorFor("messageArea.messageMenuBackgroundColor"))
                } else {
                    palette.colorFor("messageArea.messageMenuIconColor")
                }

                // Example: with gallery true the list holds image picker and file picker (2
                // entries); with gallery false, camera comes first (3 entries). Items from the
                // "menu" argument are appended after these.
                val itemsForMedia = mutableListOf<BottomMenuDataItem>().apply {
                    if (gallery) {
                        add(BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.OPEN_IMAGE_PICKER))
                        add(BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.OPEN_FILE_PICKER))
                    } else {
                        add(BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.OPEN_CAMERA))
                        add(BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.OPEN_IMAGE_PICKER))
                        add(BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.OPEN_FILE_PICKER))
                    }
                }

                // A missing "menu" argument gives an empty list, so only the media entries are
                // shown.
                val menu = (arguments?.getParcelable<BottomMenuController.Menu>("menu") ?: null)
                val itemsFromMenu = menu?.items ?: emptyList()

                val items = itemsForMedia + itemsFromMenu

                menuRecycler.apply {
                    isVisible = true
                    if (visibility == View.VISIBLE) {
                        layoutManager = LinearLayoutManager(this.context)
                        adapter = BottomMenuAdapter(
                            iconColor,
                            palette.colorFor("messageArea.messageMenuTextColor"),
                            // font resource id
                            loadFont(this.context, R.font.opensans_semibold),
                            object : BottomMenuAdapter.Listener {
                                override fun onItemClick(item: BottomMenuDataItem) {
                                    // Only the three media actions are handled. Any other action,
                                    // such as one coming from the argument menu, falls to else and
                                    // does nothing here.
                                    when (item.action) {
                                        BottomMenuDataItem.Action.OPEN_IMAGE_PICKER -> {
                                            val intentGallery = Intent(
                                                Intent.ACTION_PICK,
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                            )
                                            intentGallery.type = "image/*"
                                            activityLauncher.launch(intentGallery, null)
                                        }
                                        BottomMenuDataItem.Action.OPEN_FILE_PICKER -> {
                                            try {
                                                documentLauncher.launch(arrayOf("*/*"), null)
                                            } catch (e: ActivityNotFoundException) {
                                                Toast.makeText(
                                                    context,
                                                    "Please install a File Manager.",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }
                                        BottomMenuDataItem.Action.OPEN_CAMERA -> {
                                            openCamera()
                                        }
                                        else -> Unit
                                    }
                                }
                            }
                        ).apply {
                            // Replaces whatever the adapter held with the combined list in one
                            // step.
                            this.items.clear()
                            this.items.addAll(items)
                            notifyDataSetChanged()
                        }
                    }
                }

            }
        }

        // Observing with viewLifecycleOwner stops updates at onDestroyView, so
        // onLoadingStateChanged never touches a null binding.
        viewModel.mediaState.observe(viewLifecycleOwner, ::onLoadingStateChanged)

        // Uses the same condition as the gallery flag above, so media is only loaded when the
        // strip is visible.
        if (context?.isMediaAccessGranted() == true && arguments?.getBoolean("gallery", false) == true) {
            viewModel.getMedia()
        }
    }

    private fun onLoadingStateChanged(loadingState: LoadingState<List<MediaFile>>) {
        // The placeholder is hidden for Loaded and Error and shown as a spinner for Loading.
        // Loaded replaces the strip items, and Error empties the strip.
        val isLoading = loadingState is LoadingState.Loading

        if (!isLoading) {
            binding.placeholder.hide()
        }

        when (loadingState) {
            is LoadingState.Loaded -> {
                adapter.replaceItems(loadingState.data)
            }
            is LoadingState.Error -> {
                adapter.replaceItems(listOf())
            }
            is LoadingState.Loading -> Unit
        }

        if (isLoading) {
            binding.placeholder.showLoading(true)
        }
    }

    companion object {
    }
}
