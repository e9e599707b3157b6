/*
 * Drives a RecyclerView that lists two kinds of rows from one SubscriptionsAdapterPresenter. It
 * first shows one row per entry in the presenter's sections list (view type 0, bound as
 * SubscriptionViewHolder), then one row per entry in its subscriptions list (view type 1, bound as
 * TemplateViewHolder). The presenter's selectedPosition is compared with the adapter position to
 * pick the one expanded row that shows its action controls. M1 and j4 let the presenter redraw one
 * row or all rows after it changes. Every row gets the shared listener and an item click handler
 * built with its position, and remaining time is measured against the time object.
 */
package by.symezo.scooters.presentation.subscriptions.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import by.symezo.scooters.R;
import by.symezo.scooters.presentation.subscriptions.mvp.presenter.SubscriptionsAdapterPresenter;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.synevik.library.c8.c;
import com.synevik.library.d5.d;
import com.synevik.library.dk.i;
import com.synevik.library.e6.a;
import com.synevik.library.e8.h;
import com.synevik.library.h5.d1;
import com.synevik.library.h5.e1;
import com.synevik.library.pk.k;
import com.synevik.library.q5.l;
import com.synevik.library.q5.t;
import com.synevik.library.u0.n0;

import java.util.List;
import java.util.concurrent.TimeUnit;

import moxy.MvpDelegate;
import moxy.presenter.InjectPresenter;

import org.joda.time.base.BaseDateTime;

public final class SubscriptionsAdapter extends a implements h {
    @InjectPresenter
    public SubscriptionsAdapterPresenter presenter;
    /**
     * Handed, together with the inflater, to each row holder's c on every bind.
     */
    public final MvpDelegate<?> delegate;
    public final LayoutInflater inflater;
    /**
     * Read on every bind of a subscription row: endDate millis minus time.a().b() gives the span
     * shown in txtDate.
     */
    public final d time;
    /**
     * Assigned to the a field of every holder on each bind, so reused holders always carry this
     * adapter's listener.
     */
    public final c listener;

    public SubscriptionsAdapter(MvpDelegate<?> parentDelegate, LayoutInflater inflater, d time, c listener) {
        super(parentDelegate, null, 2, null);
        k.e(parentDelegate, "parentDelegate");
        k.e(inflater, "inflater");
        k.e(time, "time");
        k.e(listener, "listener");
        this.delegate = parentDelegate;
        this.inflater = inflater;
        this.time = time;
        this.listener = listener;
    }

    @Override
    public void M1(int position) {
        // A null payload makes RecyclerView run a full onBindViewHolder for that row rather than a
        // partial update.
        notifyItemChanged(position, null);
    }

    @Override
    public int getItemViewType(int position) {
        SubscriptionsAdapterPresenter subscriptionsAdapterPresenter = this.presenter;
        if (subscriptionsAdapterPresenter != null) {
            // Positions 0 to sections.size()-1 are type 0 and the rest are type 1. With 2
            // sections, positions 0 and 1 give 0 and position 2 onward gives 1. With no sections,
            // size()-1 is -1, so every position is type 1.
            return position <= subscriptionsAdapterPresenter.sections.size() - 1 ? 0 : 1;
        }
        // This is reached only while the presenter is still null, and the method ends in throw
        // null instead of returning.
        k.l("presenter");
        throw null;
    }

    @Override
    public void j4() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        SubscriptionsAdapterPresenter subscriptionsAdapterPresenter = this.presenter;
        if (subscriptionsAdapterPresenter != null) {
            // Sections come first and subscriptions follow, so the count is the sum; 2 sections
            // and 3 subscriptions give 5 rows.
            return subscriptionsAdapterPresenter.subscriptions.size() + subscriptionsAdapterPresenter.sections.size();
        }
        k.l("presenter");
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created by onCreateViewHolder must extend b8.a for this cast, and both
        // nested holder classes do.
        com.synevik.library.b8.a holder2 = (com.synevik.library.b8.a) holder;
        k.e(holder2, "holder");
        // This is set on every bind because holders are reused across positions and across row
        // kinds.
        holder2.a = this.listener;
        if (holder2 instanceof TemplateViewHolder) {
            TemplateViewHolder holder3 = (TemplateViewHolder) holder2;
            SubscriptionsAdapterPresenter subscriptionsAdapterPresenter = this.presenter;
            if (subscriptionsAdapterPresenter != null) {
                // Template rows sit after the sections, so their list index is position minus
                // sections.size(); with 2 sections, position 4 reads subscriptions[2].
                Object obj = subscriptionsAdapterPresenter.subscriptions.get(position - subscriptionsAdapterPresenter.sections.size());
                k.d(obj, "templates[position - subscriptions.size]");
                t template = (t) obj;
                SubscriptionsAdapterPresenter subscriptionsAdapterPresenter2 = this.presenter;
                if (subscriptionsAdapterPresenter2 != null) {
                    boolean selected;
                    // selectedPosition is an adapter position, so a single value selects either a
                    // subscription row or a template row, never one of each.
                    if (position == subscriptionsAdapterPresenter2.selectedPosition) {
                        selected = true;
                    } else {
                        selected = false;
                    }
                    k.e(template, "template");
                    MvpDelegate mvpDelegate = this.delegate;
                    LayoutInflater layoutInflater = this.inflater;
                    // The info strings, together with the arrow, divider and inner recycler views,
                    // are passed to the holder's c with the delegate, inflater and selection flag.
                    List<String> infoItems = template.b();
                    ImageView imageView = holder3.binding.b;
                    k.d(imageView, "binding.imgArrow");
                    FrameLayout frameLayout = holder3.binding.c;
                    k.d(frameLayout, "binding.layoutDivider");
                    RecyclerView recyclerView = holder3.binding.d;
                    k.d(recyclerView, "binding.recyclerInfo");
                    holder3.c(mvpDelegate, layoutInflater, selected, infoItems, imageView, frameLayout, recyclerView);
                    TextView textView = holder3.binding.i;
                    k.d(textView, "binding.txtTitle");
                    textView.setText(template.d());
                    TextView textView2 = holder3.binding.g;
                    k.d(textView2, "binding.txtSubTitle");
                    textView2.setText(template.a());
                    // Both branches set all three views (0 is VISIBLE, 8 is GONE) because a reused
                    // holder keeps the visibility left by its previous row.
                    if (selected) {
                        Button button = holder3.binding.h;
                        k.d(button, "binding.txtSubscribe");
                        button.setVisibility(0);
                        // The handler is built with this holder and template, and it is attached
                        // only in the selected branch, where the button is shown.
                        holder3.binding.h.setOnClickListener(new com.synevik.library.a8.a(holder3, template));
                        TextView textView3 = holder3.binding.e;
                        k.d(textView3, "binding.txtPrice");
                        textView3.setVisibility(0);
                        TextView textView4 = holder3.binding.f;
                        k.d(textView4, "binding.txtPriceNew");
                        textView4.setVisibility(8);
                    } else {
                        Button button2 = holder3.binding.h;
                        k.d(button2, "binding.txtSubscribe");
                        button2.setVisibility(8);
                        TextView textView5 = holder3.binding.e;
                        k.d(textView5, "binding.txtPrice");
                        textView5.setVisibility(8);
                        TextView textView6 = holder3.binding.f;
                        k.d(textView6, "binding.txtPriceNew");
                        textView6.setVisibility(0);
                    }
                } else {
                    k.l("presenter");
                    throw null;
                }
            } else {
                k.l("presenter");
                throw null;
            }
        } else if (holder2 instanceof SubscriptionViewHolder) {
            SubscriptionViewHolder holder4 = (SubscriptionViewHolder) holder2;
            SubscriptionsAdapterPresenter subscriptionsAdapterPresenter3 = this.presenter;
            if (subscriptionsAdapterPresenter3 != null) {
                // Subscription rows occupy the first positions, so position indexes sections
                // directly without an offset.
                Object obj2 = subscriptionsAdapterPresenter3.sections.get(position);
                k.d(obj2, "subscriptions[position]");
                l promo = (l) obj2;
                SubscriptionsAdapterPresenter subscriptionsAdapterPresenter4 = this.presenter;
                if (subscriptionsAdapterPresenter4 != null) {
                    boolean selected;
                    if (position == subscriptionsAdapterPresenter4.selectedPosition) {
                        selected = true;
                    } else {
                        selected = false;
                    }
                    k.e(promo, "promo");
                    MvpDelegate mvpDelegate2 = this.delegate;
                    LayoutInflater layoutInflater2 = this.inflater;
                    // The entry's p must be non-null, because its info strings, title and fallback
                    // subtitle all come from it.
                    t p = promo.p;
                    k.c(p);
                    List<String> infoItems2 = p.b();
                    ImageView imageView2 = holder4.binding.b;
                    k.d(imageView2, "binding.imgArrow");
                    FrameLayout frameLayout2 = holder4.binding.c;
                    k.d(frameLayout2, "binding.layoutDivider");
                    RecyclerView recyclerView2 = holder4.binding.d;
                    k.d(recyclerView2, "binding.recyclerInfo");
                    holder4.c(mvpDelegate2, layoutInflater2, selected, infoItems2, imageView2, frameLayout2, recyclerView2);
                    TextView textView7 = holder4.binding.i;
                    k.d(textView7, "binding.txtTitle");
                    t p3 = promo.p;
                    k.c(p3);
                    textView7.setText(p3.d());
                    if (promo.f() == null) {
                        TextView textView8 = holder4.binding.g;
                        k.d(textView8, "binding.txtSubTitle");
                        t p2 = promo.p;
                        k.c(p2);
                        textView8.setText(p2.a());
                    } else {
                        TextView textView9 = holder4.binding.g;
                        k.d(textView9, "binding.txtSubTitle");
                        // f returns a reference that was checked against null just above, and here
                        // it is unboxed to an int.
                        int remainingDays = promo.f();
                        View view = holder4.itemView;
                        k.d(view, "itemView");
                        Context context = view.getContext();
                        Resources resources;
                        String[] status;
                        // status stays null when the row has no context or resources. Each branch
                        // below reads from it, and indexes up to 3 are used, so the remaining_days
                        // array must hold at least four entries.
                        if (context != null && (resources = context.getResources()) != null) {
                            status = resources.getStringArray(R.array.remaining_days);
                        } else {
                            status = null;
                        }
                        String subtitle;
                        // The entry is chosen by count: 0 uses status[0], 1 uses status[1], 2 to 4
                        // use status[2], and anything else, including negatives and 5 or more,
                        // uses status[3]. The last two are passed to H with remainingDays as its
                        // single argument. Example: 3 picks status[2] and 7 picks status[3].
                        if (remainingDays == 0) {
                            k.c(status);
                            subtitle = status[0];
                            k.d(subtitle, "status!![0]");
                        } else if (remainingDays == 1) {
                            k.c(status);
                            subtitle = status[1];
                            k.d(subtitle, "status!![1]");
                        } else if (2 > remainingDays || 4 < remainingDays) {
                            k.c(status);
                            String format = status[3];
                            k.d(format, "status!![3]");
                            subtitle = com.synevik.library.ba.a.H(new Object[]{remainingDays}, 1, format,
                                    "java.lang.String.format(format, *args)");
                        } else {
                            k.c(status);
                            String format2 = status[2];
                            k.d(format2, "status!![2]");
                            subtitle = com.synevik.library.ba.a.H(new Object[]{remainingDays}, 1, format2,
                                    "java.lang.String.format(format, *args)");
                        }
                        textView9.setText(subtitle);
                    }
                    // endDate and renewal come from the entry's d and a, and renewal decides below
                    // whether a short span is shown disabled.
                    BaseDateTime endDate = promo.d();
                    boolean renewal = promo.a();
                    TextView textView10 = holder4.binding.f;
                    k.d(textView10, "binding.txtDate");
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    // TimeUnit conversion truncates toward zero, so a span of 36 hours gives days
                    // = 1 and 23 hours gives days = 0.
                    int days = (int) timeUnit.toDays(endDate.getMillis() - this.time.a().b());
                    boolean enabled;
                    // A span under one day is shown in hours, or in minutes when it is under one
                    // hour. A negative span also falls into the minutes branch: -2 hours gives
                    // days 0 and hours -2, and the text uses -120 minutes.
                    if (days < 1) {
                        long hours = timeUnit.toHours(endDate.getMillis() - this.time.a().b());
                        if (hours < 1L) {
                            View itemView = holder4.itemView;
                            k.d(itemView, "itemView");
                            textView10.setText(itemView.getContext().getString(R.string.left_minutes,
                                    Long.valueOf(timeUnit.toMinutes(endDate.getMillis() - this.time.a().b()))));
                        } else {
                            View itemView2 = holder4.itemView;
                            k.d(itemView2, "itemView");
                            textView10.setText(itemView2.getContext().getString(R.string.left_hours, Long.valueOf(hours)));
                        }
                        enabled = true;
                    } else {
                        View itemView3 = holder4.itemView;
                        k.d(itemView3, "itemView");
                        Context context2 = itemView3.getContext();
                        k.d(context2, "itemView.context");
                        String string;
                        // The string is chosen by count: 11 uses days, any other count ending in 1
                        // (1, 21, 111) uses one_day, 2 to 4 use few_days, and the rest use days.
                        // Example: 21 gives one_day, 3 gives few_days, and 22 gives days, because
                        // the few_days test looks at the whole count.
                        if (days == 11) {
                            string = context2.getString(R.string.days, String.valueOf(days));
                            k.d(string, "context.getString(R.string.days, days.toString())");
                        } else if (days % 10 == 1) {
                            string = context2.getString(R.string.one_day, String.valueOf(days));
                            k.d(string, "context.getString(R.stri\u2026one_day, days.toString())");
                        } else if (1 > days || 4 < days) {
                            string = context2.getString(R.string.days, String.valueOf(days));
                            k.d(string, "context.getString(R.string.days, days.toString())");
                        } else {
                            string = context2.getString(R.string.few_days, String.valueOf(days));
                            k.d(string, "context.getString(R.stri\u2026ew_days, days.toString())");
                        }
                        enabled = true;
                        textView10.setText(string);
                    }
                    // The date is shown as disabled when three days or fewer remain and renewal is off
                    if (days <= 3 && !renewal) {
                        enabled = false;
                    }
                    // The enabled state is set on every bind so a reused holder never keeps an
                    // earlier row's state. Spans under one day count as three days or fewer here
                    // too.
                    textView10.setEnabled(enabled);
                    if (selected) {
                        CompoundButton switchRenewal = holder4.binding.e;
                        k.d(switchRenewal, "binding.switchRenewal");
                        switchRenewal.setVisibility(0);
                        // The handler is built with this holder and entry. It is attached before
                        // setChecked, and setChecked does not fire an OnClickListener, so showing
                        // the stored renewal state triggers no handler.
                        holder4.binding.e.setOnClickListener(new com.synevik.library.a8.b(holder4, promo));
                        TextView textView11 = holder4.binding.h;
                        k.d(textView11, "binding.txtSwitchActive");
                        textView11.setVisibility(0);
                        n0 switchRenewal2 = holder4.binding.e;
                        k.d(switchRenewal2, "binding.switchRenewal");
                        switchRenewal2.setChecked(promo.a());
                    } else {
                        // The hidden switch keeps its last checked state, which is refreshed from
                        // promo.a() whenever the row is bound as selected.
                        CompoundButton switchRenewal3 = holder4.binding.e;
                        k.d(switchRenewal3, "binding.switchRenewal");
                        switchRenewal3.setVisibility(8);
                        TextView textView12 = holder4.binding.h;
                        k.d(textView12, "binding.txtSwitchActive");
                        textView12.setVisibility(8);
                    }
                } else {
                    k.l("presenter");
                    throw null;
                }
            } else {
                k.l("presenter");
                throw null;
            }
        }
        // This runs for both row kinds. The handler holds the position as of this bind, and a
        // rebind through M1 or j4 replaces it.
        holder2.itemView.setOnClickListener(new com.synevik.library.a8.c(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int missingId;
        k.e(parent, "parent");
        // values()[viewType].ordinal() equals viewType, so this only checks the range: a viewType
        // outside the enum's constants throws ArrayIndexOutOfBoundsException here.
        int ordinal = com.synevik.library.a5.b.values()[viewType].ordinal();
        if (ordinal == 0) {
            // Required children are looked up in order, and the first missing one sets missingId
            // and skips the rest, leading to the NullPointerException below.
            View rootView = this.inflater.inflate(R.layout.item_subscription, parent, false);
            View findViewById = rootView.findViewById(R.id.imgArrow);
            if (findViewById != null) {
                ImageView imageView = (ImageView) findViewById;
                View findViewById2 = rootView.findViewById(R.id.layoutDivider);
                if (findViewById2 != null) {
                    FrameLayout layoutDivider = (FrameLayout) findViewById2;
                    View findViewById3 = rootView.findViewById(R.id.recyclerInfo);
                    if (findViewById3 != null) {
                        RecyclerView recyclerInfo = (RecyclerView) findViewById3;
                        View findViewById4 = rootView.findViewById(R.id.switchRenewal);
                        if (findViewById4 != null) {
                            SwitchMaterial switchRenewal = (SwitchMaterial) findViewById4;
                            View findViewById5 = rootView.findViewById(R.id.txtDate);
                            if (findViewById5 != null) {
                                TextView txtDate = (TextView) findViewById5;
                                View findViewById6 = rootView.findViewById(R.id.txtPriceNew);
                                if (findViewById6 != null) {
                                    TextView txtPriceNew = (TextView) findViewById6;
                                    View findViewById7 = rootView.findViewById(R.id.txtSubTitle);
                                    if (findViewById7 != null) {
                                        TextView txtSubTitle = (TextView) findViewById7;
                                        View findViewById8 = rootView.findViewById(R.id.txtSwitchActive);
                                        if (findViewById8 != null) {
                                            TextView txtSwitchActive = (TextView) findViewById8;
                                            View findViewById9 = rootView.findViewById(R.id.txtTitle);
                                            if (findViewById9 != null) {
                                                // The layout root must be a ConstraintLayout, and it
                                                // is passed to the binding as both its first and
                                                // fourth arguments.
                                                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                                d1 binding = new d1(constraintLayout, imageView, layoutDivider, constraintLayout, recyclerInfo, switchRenewal, txtDate, txtPriceNew, txtSubTitle, txtSwitchActive, (TextView) findViewById9);
                                                k.d(binding, "ItemSubscriptionBinding.\u2026(inflater, parent, false)");
                                                return new SubscriptionViewHolder(binding);
                                            }
                                            missingId = R.id.txtTitle;
                                        } else {
                                            missingId = R.id.txtSwitchActive;
                                        }
                                    } else {
                                        missingId = R.id.txtSubTitle;
                                    }
                                } else {
                                    missingId = R.id.txtPriceNew;
                                }
                            } else {
                                missingId = R.id.txtDate;
                            }
                        } else {
                            missingId = R.id.switchRenewal;
                        }
                    } else {
                        missingId = R.id.recyclerInfo;
                    }
                } else {
                    missingId = R.id.layoutDivider;
                }
            } else {
                missingId = R.id.imgArrow;
            }
            // This is reached only when a lookup above failed, and getResourceName turns missingId
            // into the id's resource name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        } else if (ordinal == 1) {
            // The template layout uses the same lookup chain, but its required children differ:
            // txtPrice and txtSubscribe replace switchRenewal, txtDate and txtSwitchActive.
            View rootView2 = this.inflater.inflate(R.layout.item_subscription_template, parent, false);
            View findViewById10 = rootView2.findViewById(R.id.imgArrow);
            if (findViewById10 != null) {
                ImageView imageView2 = (ImageView) findViewById10;
                View findViewById11 = rootView2.findViewById(R.id.layoutDivider);
                if (findViewById11 != null) {
                    FrameLayout layoutDivider2 = (FrameLayout) findViewById11;
                    View findViewById12 = rootView2.findViewById(R.id.recyclerInfo);
                    if (findViewById12 != null) {
                        RecyclerView recyclerInfo2 = (RecyclerView) findViewById12;
                        View findViewById13 = rootView2.findViewById(R.id.txtPrice);
                        if (findViewById13 != null) {
                            TextView txtPrice = (TextView) findViewById13;
                            View findViewById14 = rootView2.findViewById(R.id.txtPriceNew);
                            if (findViewById14 != null) {
                                TextView txtPriceNew2 = (TextView) findViewById14;
                                View findViewById15 = rootView2.findViewById(R.id.txtSubTitle);
                                if (findViewById15 != null) {
                                    TextView txtSubTitle2 = (TextView) findViewById15;
                                    View findViewById16 = rootView2.findViewById(R.id.txtSubscribe);
                                    if (findViewById16 != null) {
                                        Button txtSubscribe = (Button) findViewById16;
                                        View findViewById17 = rootView2.findViewById(R.id.txtTitle);
                                        if (findViewById17 != null) {
                                            // The template layout's root must be a
                                            // MaterialCardView, which is again passed in two
                                            // argument slots.
                                            MaterialCardView materialCardView = (MaterialCardView) rootView2;
                                            e1 binding2 = new e1(materialCardView, imageView2, layoutDivider2, materialCardView, recyclerInfo2, txtPrice, txtPriceNew2, txtSubTitle2, txtSubscribe, (TextView) findViewById17);
                                            k.d(binding2, "ItemSubscriptionTemplate\u2026(inflater, parent, false)");
                                            return new TemplateViewHolder(binding2);
                                        }
                                        missingId = R.id.txtTitle;
                                    } else {
                                        missingId = R.id.txtSubscribe;
                                    }
                                } else {
                                    missingId = R.id.txtSubTitle;
                                }
                            } else {
                                missingId = R.id.txtPriceNew;
                            }
                        } else {
                            missingId = R.id.txtPrice;
                        }
                    } else {
                        missingId = R.id.recyclerInfo;
                    }
                } else {
                    missingId = R.id.layoutDivider;
                }
            } else {
                missingId = R.id.imgArrow;
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(missingId)));
        } else {
            // This is reached for any ordinal other than 0 or 1, which getItemViewType never
            // returns.
            throw new i();
        }
    }

    public final class SubscriptionViewHolder extends com.synevik.library.b8.a {
        public final d1 binding;

        public SubscriptionViewHolder(d1 binding) {
            // binding.a becomes this holder's itemView, the view RecyclerView places for the row.
            super(binding.a);
            k.e(binding, "binding");
            this.binding = binding;
        }
    }

    public final class TemplateViewHolder extends com.synevik.library.b8.a {
        public final e1 binding;

        public TemplateViewHolder(e1 binding) {
            // As in SubscriptionViewHolder, binding.a becomes the row's itemView.
            super(binding.a);
            k.e(binding, "binding");
            this.binding = binding;
        }
    }
}
