/*
 * View helpers for animation, keyboard dismissal, link taps, list dividers and avatars, plus a
 * lifecycle owner for each view. getOrCreateLifecycleOwner caches a ViewLifecycleOwner in a view
 * tag. It starts the owner at once if the view is attached, or through a ViewAttachListener if
 * not. From then on, attach and detach listeners take turns creating and destroying it along with
 * the view.
 */
package com.synevik.library.utils.extensions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import coil.util.CoilUtils
import com.tornelin.widget.AvatarDrawable
import com.tornelin.widget.AvatarView
import com.synevik.library.R
import com.synevik.library.ui.screens.knowledge_base.categories.details.adapters.CategoriesDetailsAdapter
import com.synevik.library.utils.linkify.HcBetterLinkMovementMethod
import com.synevik.library.utils.uri.Link
import com.synevik.library.utils.views.divider.InsetItemDecoration

/**
 * Null, or an index outside 0 until childCount, gives null instead of an exception.
 */
internal fun ViewGroup.getChildAtOrNull(index: Int?): View? {
    index ?: return null
    return if (index in 0 until childCount) getChildAt(index) else null
}

/**
 * Skipped when the view is already visible. Otherwise the view starts fully transparent so the
 * fade can be seen.
 */
internal fun View.fadeIn(duration: Long) {
    if (visibility != View.VISIBLE) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().setDuration(duration).alpha(1f)
    }
}

internal fun View.fadeOut(duration: Long) {
    if (visibility != View.GONE) {
        // Visibility turns GONE only when the fade ends, so the view stays laid out while it
        // fades.
        animate().setDuration(duration).alpha(0f).withEndAction { visibility = View.GONE }
    }
}

/**
 * Pops the view in over 200 ms, growing it from zero scale and alpha. Has no effect if the view is
 * already visible.
 */
internal fun View.showWithScale() {
    if (visibility != View.VISIBLE) {
        alpha = 0f
        scaleX = 0f
        scaleY = 0f
        visibility = View.VISIBLE
        animate().setDuration(200)
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
    }
}

internal fun removeFromParent(view: View?) {
    if (view != null && view.parent != null) {
        if (view.parent is ViewGroup) (view.parent as ViewGroup).removeView(view)
    }
}

/**
 * Makes focusView able to take focus, so requestFocus can succeed even on views that are not
 * focusable by default.
 */
internal fun hideKeyboardAndFocus(focusView: View, contextView: View) {
    contextView.context.hideKeyboard(null)
    focusView.isFocusable = true
    focusView.isClickable = true
    focusView.isFocusableInTouchMode = true
    focusView.requestFocus()
}

fun TextView.setLinkClickListeners(
    onLinkClick: (Any?) -> Unit,
    onLinkLongClick: (Any?) -> Unit,
    onPressChanged: (Boolean) -> Unit
) {
    // Wraps the movement method so it reports the long-press flag after every touch event, then
    // routes link clicks and long clicks through Link.from.
    movementMethod = object : HcBetterLinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            return super.onTouchEvent(widget, buffer, event).also {
                onPressChanged(isLongPressed)
            }
        }
    }.apply {
        onLinkClickListener = LinkClickListener { _, item -> onLinkClick(Link.from(item)) }
        onLinkLongClickListener = LinkClickListener { _, item -> onLinkLongClick(Link.from(item)) }
    }
}

@Suppress("SameParameterValue")
internal fun addDividerDecoration(
    view: RecyclerView,
    itemDecorationStartPadding: Int,
    itemDecorationEndPadding: Int = 0,
    color: Int,
    adapter: CategoriesDetailsAdapter? = null
) {
    // Dividers are 1 dp tall, and color is used for both the drawable and the decoration.
    val height = view.context.dpToPx(1)
    val drawable = ColorDrawable(color)
    view.addItemDecoration(InsetItemDecoration(
        drawable,
        itemDecorationStartPadding,
        itemDecorationEndPadding,
        color,
        height,
        adapter
    ).apply {
        orientation = RecyclerView.VERTICAL
    })
}

internal fun AvatarView.loadAvatar(
    url: String?,
    userName: String?,
    placeholderBackgroundColor: Int,
    placeholder: Drawable? = null,
) {
    val initials = getInitials(userName)

    // Cancels any pending image request first so an earlier load cannot replace this avatar.
    CoilUtils.dispose(this)
    setTextColor(Color.WHITE)
    backgroundPlaceholderColor = placeholderBackgroundColor
    placeholderText = initials
    volumetricType = AvatarDrawable.Volumetric.PLACEHOLDER
    textTypeface = loadFont(context, R.font.opensans_semibold)

    // A non-blank URL loads remotely. Otherwise a given placeholder drawable is shown, and failing
    // that the image is cleared.
    when {
        !url.isNullOrBlank() -> loadAvatar(url)
        placeholder != null -> setImageDrawable(placeholder)
        else -> {
            setImageDrawable(null)
            CoilUtils.dispose(this)
        }
    }
}

internal fun View.getOrCreateLifecycleOwner(): LifecycleOwner {
    val lifecycleOwnerTagId = R.id.hc_view_lifecycle_owner
    val viewTag = getTag(lifecycleOwnerTagId)
    // An owner already cached in the tag is returned as is. A new one is stored in the tag so
    // later calls reuse it.
    return (viewTag as? LifecycleOwner) ?: ViewLifecycleOwner().also {
        it.registry = LifecycleRegistry(it)
        // An attached view is started at once, with the same steps as ViewAttachListener. A
        // detached view waits for its next attach.
        if (isAttachedToWindow) {
            if (it.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                it.registry = LifecycleRegistry(it)
            }
            it.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            val lifecycleOwner = this.findViewTreeLifecycleOwner()
            if (lifecycleOwner != null) {
                val parentLifecycle = lifecycleOwner.lifecycle
                parentLifecycle.addObserver(it)
                if (it.lifecycle.currentState != parentLifecycle.currentState) {
                    it.registry.currentState = parentLifecycle.currentState
                }
            }
            if (isAttachedToWindow) {
                // The detach listener ends this owner and sets up attach handling again.
                addOnAttachStateChangeListener(ViewDetachListener(this, this, it))
            } else {
                val lifecycleOwner2 = this.findViewTreeLifecycleOwner()
                if (lifecycleOwner2 != null) {
                    val parentLifecycle2 = lifecycleOwner2.lifecycle
                    parentLifecycle2.removeObserver(it)
                }
                if (it.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    it.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                }
            }
        } else {
            addOnAttachStateChangeListener(ViewAttachListener(this, this, it))
        }
        setTag(lifecycleOwnerTagId, it)
    }
}
