/*
 * Inflates the activity_my_ai_create layout and binds five child views, plus the root, to final
 * public fields. inflate creates the view tree and bind resolves each id in turn. bind throws on
 * the first absent id, or else passes the views to the private constructor. The fields are fixed
 * after that, so later code reads them without further lookups.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuListView;

public final class ActivityMyAiCreateBinding implements ViewBinding {
    /**
     * The root view; main is another reference to it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivMessage;

    @NonNull
    public final SwipeMenuListView lvList;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final TextView tvNoresult;

    @NonNull
    public final TextView tvPagetitle;

    /**
     * Only bind calls this, and it passes main and rootView as the same object.
     */
    private ActivityMyAiCreateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivMessage, @NonNull SwipeMenuListView lvList,
            @NonNull LinearLayout main, @NonNull TextView tvNoresult,
            @NonNull TextView tvPagetitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivMessage = ivMessage;
        this.lvList = lvList;
        this.main = main;
        this.tvNoresult = tvNoresult;
        this.tvPagetitle = tvPagetitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching.
     */
    @NonNull
    public static ActivityMyAiCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must not be null when attachToParent is true, since parent.addView is then called.
     */
    @NonNull
    public static ActivityMyAiCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only to produce fitting layout params; it does not attach
        // the root.
        View root = inflater.inflate(R.layout.activity_my_ai_create, parent, false);
        if (attachToParent) {
            // This add happens before bind, so a bind failure leaves the root already added to
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyAiCreateBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If a lookup returns null, control jumps past the return statement with id still set to
        // that lookup's id.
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

            id = R.id.lv_list;
            // A view with this id that is not a SwipeMenuListView fails this assignment with
            // ClassCastException rather than yielding null.
            SwipeMenuListView lvList = ViewBindings.findChildViewById(rootView, id);
            if (lvList == null) {
                break missingId;
            }

            // The root is cast rather than looked up, which requires the layout's root to be a
            // LinearLayout.
            LinearLayout main = (LinearLayout) rootView;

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

            // Only reached when iv_back, iv_message, lv_list, tv_noresult and tv_pagetitle were
            // all found.
            return new ActivityMyAiCreateBinding((LinearLayout) rootView, ivBack, ivMessage, lvList,
                    main, tvNoresult, tvPagetitle);
        }
        // For example, if only tv_pagetitle is absent, id still holds R.id.tv_pagetitle, and the
        // message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
