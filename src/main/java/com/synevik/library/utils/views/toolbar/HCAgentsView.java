/*
 * Shows up to three overlapping agent avatars in a toolbar, plus a "+N" avatar for the rest, and
 * builds a text line of their first names. `setDesign` must be called first, because avatar
 * creation reads `theme`. `setAgents` replaces the list and either rebuilds at once or starts a
 * fade-out of the whole view when animation is on. `layoutAvatars` creates each avatar, fades it
 * in with a staggered delay, then posts `onlineAnimation` on the main-thread handler. That
 * runnable later pushes each visible agent's online flag into `onlineStates`, and the posted
 * runnable is removed on detach.
 */
package com.synevik.library.utils.views.toolbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import by.symezo.scooters.R;

import com.tornelin.widget.AvatarView;
import com.synevik.library.agents.AgentsAdapter;
import com.synevik.library.agents.AnimationEndListener;
import com.synevik.library.agents.AnimatorCallbackListener;
import com.synevik.library.agents.ItemCallback;
import com.synevik.library.agents.PlaceholderCallback;
import com.synevik.library.avatar.AvatarStyle;
import com.synevik.library.collections.ListUtils;
import com.synevik.library.common.ThemeUtils;
import com.synevik.library.core.options.design.HCAvatarTheme;
import com.synevik.library.core.options.design.HCTheme;
import com.synevik.library.extensions.ViewUtils;
import com.synevik.library.functions.Callback;
import com.synevik.library.jvm.DefaultConstructorMarker;
import com.synevik.library.jvm.Intrinsics;
import com.synevik.library.lang.Unit;
import com.synevik.library.models.AgentItem;
import com.synevik.library.res.FontResources;
import com.synevik.library.strings.MathUtils;
import com.synevik.library.text.StringChecks;
import com.synevik.library.text.StringSplitter;
import com.synevik.library.utils.views.toolbar.avatar_view.HCOnlineView;

import java.util.ArrayList;
import java.util.List;

public final class HCAgentsView extends FrameLayout {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new Companion(null);
    }

    /**
     * Bound to the main looper, so `onlineAnimation` always runs on the UI thread whichever thread
     * posts it.
     */
    public final Handler handler;
    /**
     * The same instance is posted and later removed, which lets `removeCallbacks` in
     * `onDetachedFromWindow` find it.
     */
    public final Runnable onlineAnimation;
    /**
     * False by default; when false, items appear without fading and their callbacks run
     * immediately.
     */
    public boolean animationEnabled;
    public final List<AgentItem> agents;
    /**
     * Highest index already animated in the current round, with -1 meaning none. `animateItemIn`
     * ignores any index up to this value, and `setAgents` resets it.
     */
    public int lastAnimatedIndex;
    public AgentsAdapter onlineStates;
    /**
     * The number of agent avatars shown, the smaller of the list size and 3. It is recomputed by
     * `layoutAvatars` and `getAgentsNames`.
     */
    public int visibleCount;
    /**
     * Null until `setDesign`; `createAgentView` and `getDefaultAvatarColor` dereference it.
     */
    public HCTheme theme;

    public HCAgentsView(Context context) {
        super(context);
        this.handler = new Handler(Looper.getMainLooper());
        this.onlineAnimation = getOnlinerAnimationRunnable();
        this.agents = new ArrayList<>();
        this.lastAnimatedIndex = -1;
        this.onlineStates = new AgentsAdapter(this);
        // -2 is `WRAP_CONTENT` for both sides and 17 is `CENTER` gravity. Layout direction 0 is
        // left-to-right, so avatar margins always grow from the left.
        setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
        setLayoutDirection(0);
        Context ctx = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "context");
        ctx.getResources().getBoolean(R.bool.hc_ltr);
    }

    public HCAgentsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.handler = new Handler(Looper.getMainLooper());
        this.onlineAnimation = getOnlinerAnimationRunnable();
        this.agents = new ArrayList<>();
        this.lastAnimatedIndex = -1;
        this.onlineStates = new AgentsAdapter(this);
        setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
        setLayoutDirection(0);
        Context ctx = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "context");
        ctx.getResources().getBoolean(R.bool.hc_ltr);
    }

    public HCAgentsView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.handler = new Handler(Looper.getMainLooper());
        this.onlineAnimation = getOnlinerAnimationRunnable();
        this.agents = new ArrayList<>();
        this.lastAnimatedIndex = -1;
        this.onlineStates = new AgentsAdapter(this);
        setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
        setLayoutDirection(0);
        Context ctx = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "context");
        ctx.getResources().getBoolean(R.bool.hc_ltr);
    }

    public HCAgentsView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        this.handler = new Handler(Looper.getMainLooper());
        this.onlineAnimation = getOnlinerAnimationRunnable();
        this.agents = new ArrayList<>();
        this.lastAnimatedIndex = -1;
        this.onlineStates = new AgentsAdapter(this);
        setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
        setLayoutDirection(0);
        Context ctx = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "context");
        ctx.getResources().getBoolean(R.bool.hc_ltr);
    }

    /**
     * Returns the theme's avatar placeholder background, or -1 (opaque white as an ARGB int) when
     * there is no avatar theme or it sets no colour.
     */
    private int getDefaultAvatarColor() {
        HCAvatarTheme avatarTheme = theme.getToolbarArea().getAvatarTheme();
        Integer avatarPlaceholderBackgroundColor;
        if (avatarTheme != null && (avatarPlaceholderBackgroundColor = avatarTheme.getAvatarPlaceholderBackgroundColor()) != null) {
            return avatarPlaceholderBackgroundColor;
        }
        return -1;
    }

    private Runnable getOnlinerAnimationRunnable() {
        return new Runnable() {
            @Override
            public final void run() {
                int count = visibleCount;
                // Only the first `visibleCount` agents get a state, so the "+N" avatar never
                // receives an online update.
                for (int index = 0; index < count; index++) {
                    try {
                        boolean online = true;
                        if (!agents.get(index).online) {
                            ThemeUtils.onAgentOffline();
                            online = false;
                        }
                        onlineStates.updateOnlineState(online, index);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * A null or empty list leaves both the views and the list unchanged. Otherwise all child views
     * are removed and the final `agents` list is refilled in place.
     */
    private void setItems(List<AgentItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        removeAllViews();
        agents.clear();
        agents.addAll(items);
    }

    /**
     * Builds one styled avatar view. `isHideAvatar` marks the "+N" avatar, which shows its name
     * text as is, with smaller text and no volumetric style. The left margin is `index` times
     * `hc_agents_view_margin`, so index 2 sits two margins in and avatars overlap in order.
     */
    public final View createAgentView(AgentItem agentItem, int index, boolean isHideAvatar) {
        View layout = View.inflate(getContext(), R.layout.layout_hc_agents_item, (android.view.ViewGroup) null);
        Intrinsics.checkNotNullExpressionValue(layout, "this");
        String avatarUrl = agentItem.avatarUrl;
        int defaultColor = agentItem.color;
        String name = agentItem.name;
        View findViewById = layout.findViewById(R.id.hc_avatar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.hc_avatar)");
        AvatarView hcAvatar = (AvatarView) findViewById;
        HCAvatarTheme avatarTheme = theme.getToolbarArea().getAvatarTheme();
        // Border colour: the custom main colour when the theme uses one, else the toolbar
        // background, else the `hc_color_white` resource.
        int toolbarColor = theme.usesCustomMainColor() ? theme.getMainColor() : theme.getToolbarArea().getBackgroundColor() == null ? R.color.hc_color_white : theme.getToolbarArea().getBackgroundColor();
        if (avatarTheme != null) {
            Integer avatarPlaceholderBackgroundColor = avatarTheme.getAvatarPlaceholderBackgroundColor();
            if (avatarPlaceholderBackgroundColor != null) {
                // The agent's own colour is replaced whenever the avatar theme sets a placeholder
                // background.
                defaultColor = ViewUtils.getColor(layout, avatarPlaceholderBackgroundColor);
            }
        }
        // With a custom main colour, the text is white only when the avatar theme keeps default
        // avatar colours and this is not the "+N" avatar; otherwise it uses the main colour.
        // Without one, it uses the theme's placeholder text colour or black.
        int textColor = R.color.hc_color_white;
        if (theme.usesCustomMainColor()) {
            if (avatarTheme == null || !avatarTheme.getUseDefaultAvatarColors() || isHideAvatar) {
                textColor = theme.getMainColor();
            }
        } else if (avatarTheme != null) {
            Integer avatarPlaceholderTextColor = avatarTheme.getAvatarPlaceholderTextColor();
            if (avatarPlaceholderTextColor != null) {
                textColor = avatarPlaceholderTextColor;
            } else {
                textColor = android.R.color.black;
            }
        } else {
            textColor = android.R.color.black;
        }
        String placeholderText;
        // The "+N" avatar shows its name verbatim, or "?" when the name is null. Agent avatars
        // show initials built by `getInitials`.
        if (isHideAvatar) {
            placeholderText = name;
            if (placeholderText == null) {
                placeholderText = "?";
            }
        } else {
            placeholderText = ThemeUtils.getInitials(name, false, 1);
        }

        hcAvatar.setTextColor(ViewUtils.getColor(layout, textColor));
        hcAvatar.setBackgroundPlaceholderColor(defaultColor);
        hcAvatar.setTextSizePercentage(isHideAvatar ? 0.75f : 0.82f);
        hcAvatar.setPlaceholderText(placeholderText);
        hcAvatar.setVolumetricType(!isHideAvatar ? AvatarStyle.VolumetricType.PLACEHOLDER : AvatarStyle.VolumetricType.NONE);
        Context ctx = hcAvatar.getContext();
        hcAvatar.setTextTypeface(FontResources.getFont(ctx, R.font.avenir_demi));
        hcAvatar.setBorderColor(ViewUtils.getColor(layout, toolbarColor));
        Context ctx1 = hcAvatar.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx1, "context");
        // The 2 dp border is converted to pixels for the current density.
        hcAvatar.setBorderWidth(ThemeUtils.dpToPx(ctx1, 2));
        hcAvatar.setVisibility(0);
        // An image is loaded only for a non-null, non-blank URL; otherwise the placeholder text
        // and colour remain.
        if (avatarUrl != null && !StringChecks.isBlank(avatarUrl)) {
            ViewUtils.loadImage(hcAvatar, avatarUrl);
        }
        Context context = layout.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        int iconSize = ThemeUtils.getDimen(context, R.dimen.hc_icon_toolbar_size);
        // A square of `hc_icon_toolbar_size` on each side; gravity 16 is `CENTER_VERTICAL`.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconSize, iconSize, 16);
        Context marginContext = layout.getContext();
        Intrinsics.checkNotNullExpressionValue(marginContext, "context");
        layoutParams.setMargins(index * ThemeUtils.getDimen(marginContext, R.dimen.hc_agents_view_margin), 0, 0, 0);
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    /**
     * An empty list is ignored, so the current avatars stay. Resetting `lastAnimatedIndex` lets
     * the next round animate again from index 0.
     */
    public final void setAgents(List<AgentItem> agents) {
        if (agents.isEmpty()) {
            return;
        }
        lastAnimatedIndex = -1;
        if (!this.agents.isEmpty()) {
            // If the new list holds the current agents and no others, the current views stay.
            // Only the online states are refreshed.
            if (agents.size() == this.agents.size() && agents.containsAll(this.agents)) {
                scheduleOnlineUpdate();
                return;
            }
            // The list is replaced before the fade starts. The animator fades the whole view from
            // opaque to transparent over 500 ms.
            setItems(agents);
            if (animationEnabled) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
                animator.setDuration(500);
                animator.addListener(new AnimationEndListener(this));
                animator.start();
            } else {
                removeAllViews();
                // Alpha is restored to 1 in case an earlier animated change left the view
                // transparent.
                setAlpha(1f);
                layoutAvatars();
                onlineStates.onlineViews.clear();
            }
        } else {
            // First fill: there is nothing to fade out, so the avatars are built directly.
            setItems(agents);
            layoutAvatars();
        }
    }

    public final void layoutAvatars() {
        // Capped at 3. For example, 5 agents give 3 agent avatars plus a "+2" avatar.
        visibleCount = agents.size() <= 3 ? agents.size() : 3;
        onlineStates.onlineViews.clear();
        for (int index = 0; index < visibleCount; ++index) {
            View view = createAgentView(agents.get(index), index, false);
            // The fade-in is set up before `addView`, so an animated item is already transparent
            // when it is first drawn.
            animateItemIn(view, index, new ItemCallback(view, this, index));
            addView(view);
        }
        // Agents beyond the first three are summed up in a "+N" avatar.
        if (visibleCount < agents.size()) {
            // The "+N" avatar animates at index `visibleCount` (3), so it fades in after the three
            // agents.
            int lastIndex = visibleCount;
            int defaultAvatarColor = getDefaultAvatarColor();
            AgentItem moreItem = new AgentItem();
            // Always 3 in this branch, since `visibleCount` is 3 here; for example 5 agents give
            // "+2".
            String moreText = MathUtils.builderOf('+').append(agents.size() - 3).toString();
            moreItem.name = moreText;
            moreItem.color = defaultAvatarColor;
            View placeHolderView = createAgentView(moreItem, 3, true);
            animateItemIn(placeHolderView, lastIndex, new PlaceholderCallback(placeHolderView, this));
            addView(placeHolderView);
        }
        // Posted after the fade-ins are set up, with a delay long enough for them to finish first.
        scheduleOnlineUpdate();
    }

    public final void animateItemIn(View item, int index, Callback<Unit> callback) {
        // An index already animated in this round is skipped entirely; its callback does not run
        // and `lastAnimatedIndex` is not changed.
        if (index <= lastAnimatedIndex) {
            return;
        }
        if (animationEnabled) {
            int i;
            if (index == -1) {
                i = 1;
            } else {
                i = 0;
            }
            // Each item waits (index+1)×150 ms and fades for 150 ms, so index 2 starts at 450 ms
            // and ends at 600 ms. Index -1 waits 150 ms and fades for 300 ms.
            int position = index + 1;
            boolean firstItem = i != 0;
            item.setAlpha(0f);
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(item, "alpha", 0f, 1f);
            Intrinsics.checkNotNullExpressionValue(animatorAlpha, "animatorAlpha");
            animatorAlpha.setStartDelay(firstItem ? 150L : position * 150L);
            animatorAlpha.setDuration((firstItem ? 2 : 1) * 150L);
            animatorAlpha.addListener(new AnimatorCallbackListener(callback));
            animatorAlpha.start();
        } else {
            // Without animation the callback runs at once, before the caller's `addView`.
            callback.invoke();
        }
        lastAnimatedIndex = index;
    }

    public final void scheduleOnlineUpdate() {
        // 450 ms per visible avatar plus one step, and two steps when a "+N" avatar is shown. For
        // example, 5 agents give 450×(3+2) = 2250 ms, and 2 agents give 1350 ms.
        long delayInMillis = 450L * (visibleCount + (visibleCount < agents.size() ? 2 : 1));
        handler.postDelayed(onlineAnimation, delayInMillis);
    }

    /**
     * Also updates `visibleCount` as a side effect. A non-blank name contributes its first
     * space-separated word, with ", " between names and a space after the last. The "more agents"
     * text follows in left-to-right mode and comes first when `hc_ltr` is false. For example,
     * "Alpha One", "Beta", "Gamma Two" and "Delta" in left-to-right mode give "Alpha, Beta, Gamma
     * " plus the more-agents text for 1.
     */
    public final String getAgentsNames() {
        visibleCount = agents.size() <= 3 ? agents.size() : 3;
        StringBuilder sb = new StringBuilder();
        Context ctx = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "context");
        boolean ltr = (ctx.getResources().getBoolean(R.bool.hc_ltr));
        if (visibleCount < agents.size() && !ltr) {
            sb.append(getContext().getString(R.string.hc_more_agents, (agents.size() - visibleCount))).append(' ');
        }
        for (int v = 0; v < visibleCount; ++v) {
            String firstName;
            String agentName = agents.get(v).name;
            if (StringChecks.isBlank(agentName)) {
                firstName = null;
            } else {
                // A limit of 0 splits on every space; only the first part is kept.
                firstName = (String) ListUtils.firstOrNull(StringSplitter.split(agentName, new String[]{" "}, // delimiters
                        false, // ignoreCase
                        0, // limit
                        6));
            }
            if (firstName != null) {
                sb.append(firstName);
                if (v < visibleCount - 1)
                    sb.append(',').append(' ');
                else
                    sb.append(' ');
            }
        }
        if (visibleCount < agents.size() && ltr) {
            sb.append(getContext().getString(R.string.hc_more_agents, (agents.size() - visibleCount)));
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "builder.toString()");
        return string;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending online update so it does not run after the view leaves the window.
        handler.removeCallbacks(onlineAnimation);
    }

    public final void setAnimationEnabled(boolean enabled) {
        // Takes effect only for later `setAgents` and `animateItemIn` calls; animations already
        // running are not changed.
        animationEnabled = enabled;
    }

    /**
     * Must be called before `setAgents`, because building avatars reads this theme.
     */
    public final void setDesign(HCTheme theme) {
        Intrinsics.checkNotNullParameter(theme, "design");
        this.theme = theme;
    }

    /**
     * Stores the team flag in the adapter and updates every online view it tracks. Each view
     * recomputes its visibility when the team is online and is hidden when it is not.
     */
    public final void setTeamOnline(boolean isOnline) {
        AgentsAdapter agentsAdapter = onlineStates;
        agentsAdapter.teamOnline = isOnline;
        SparseArray<HCOnlineView> sparseArray = agentsAdapter.onlineViews;
        int size = sparseArray.size();
        int index = 0;
        while (index < size) {
            sparseArray.keyAt(index);
            HCOnlineView valueAt = sparseArray.valueAt(index);
            if (isOnline) {
                valueAt.updateVisibility();
            } else {
                valueAt.hide();
            }
            ++index;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
