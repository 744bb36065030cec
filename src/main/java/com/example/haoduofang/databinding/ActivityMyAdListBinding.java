/*
 * Inflates the activity_my_ad_list layout and binds seven of its child views, plus the root, to
 * final public fields. Both inflate overloads end in bind. bind searches for the views in a fixed
 * order, stops at the first missing one and reports it by resource name. If all are found, the
 * private constructor stores them.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuListView;

public final class ActivityMyAdListBinding implements ViewBinding {
    /**
     * Same object as main. Exposed through getRoot with its LinearLayout type kept.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivMessage;

    @NonNull
    public final LinearLayout llCategoryone;

    @NonNull
    public final SwipeMenuListView lvArticlelist;

    /**
     * Filled by casting the root, never by an id lookup.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final RecyclerView rvCategoryone;

    @NonNull
    public final TextView tvNoresult;

    @NonNull
    public final TextView tvPagetitle;

    /**
     * Called only from bind, with arguments already checked to be non-null.
     */
    private ActivityMyAdListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivMessage, @NonNull LinearLayout llCategoryone,
            @NonNull SwipeMenuListView lvArticlelist, @NonNull LinearLayout main,
            @NonNull RecyclerView rvCategoryone, @NonNull TextView tvNoresult,
            @NonNull TextView tvPagetitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivMessage = ivMessage;
        this.llCategoryone = llCategoryone;
        this.lvArticlelist = lvArticlelist;
        this.main = main;
        this.rvCategoryone = rvCategoryone;
        this.tvNoresult = tvNoresult;
        this.tvPagetitle = tvPagetitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, layout params declared on the root element are not applied until the root is
     * added somewhere.
     */
    @NonNull
    public static ActivityMyAdListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it.
     */
    @NonNull
    public static ActivityMyAdListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed here on purpose, so the inflater uses parent only to make layout params;
        // attaching is left to the explicit addView call.
        View root = inflater.inflate(R.layout.activity_my_ad_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attach, so a failed bind leaves the root already inside parent.
        return bind(root);
    }

    @NonNull
    public static ActivityMyAdListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The block label doubles as the error path. Any null lookup breaks out, and id still
        // holds the id just tried.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_message;
            ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
            if (ivMessage == null) {
                break missingId;
            }

            id = R.id.ll_categoryone;
            LinearLayout llCategoryone = ViewBindings.findChildViewById(rootView, id);
            if (llCategoryone == null) {
                break missingId;
            }

            id = R.id.lv_articlelist;
            // The result is typed as the project's SwipeMenuListView, so a view of another class
            // under this id fails the assignment with ClassCastException.
            SwipeMenuListView lvArticlelist = ViewBindings.findChildViewById(rootView, id);
            if (lvArticlelist == null) {
                break missingId;
            }

            // Casting here means a non-LinearLayout root throws ClassCastException before
            // rv_categoryone, tv_noresult and tv_pagetitle are tried.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.rv_categoryone;
            RecyclerView rvCategoryone = ViewBindings.findChildViewById(rootView, id);
            if (rvCategoryone == null) {
                break missingId;
            }

            id = R.id.tv_noresult;
            TextView tvNoresult = ViewBindings.findChildViewById(rootView, id);
            if (tvNoresult == null) {
                break missingId;
            }

            id = R.id.tv_pagetitle;
            TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPagetitle == null) {
                break missingId;
            }

            // Only reached once all seven lookups have returned views.
            return new ActivityMyAdListBinding((LinearLayout) rootView, ivBack, ivMessage,
                    llCategoryone, lvArticlelist, main, rvCategoryone, tvNoresult, tvPagetitle);
        }
        // Converts the failing id to its full resource name for the message. For example, a layout
        // without lv_articlelist reports that name, because the three earlier ids were found
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
