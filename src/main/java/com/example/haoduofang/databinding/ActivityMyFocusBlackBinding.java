/*
 * Inflates the activity_my_focus_black layout and binds five child views, plus the root, to final
 * public fields. Inflation passes straight into bind. bind resolves the ids one by one and fails
 * fast with a NullPointerException naming the first absent view. On success the private
 * constructor stores them, and getRoot later returns the same root.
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

public final class ActivityMyFocusBlackBinding implements ViewBinding {
    /**
     * Same object as main; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivMessage;

    @NonNull
    public final SwipeMenuListView lvFocusBlackList;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final TextView tvNoresult;

    @NonNull
    public final TextView tvPagetitle;

    /**
     * Only bind constructs this, and it passes rootView twice: once as the root and once as main.
     */
    private ActivityMyFocusBlackBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivMessage, @NonNull SwipeMenuListView lvFocusBlackList,
            @NonNull LinearLayout main, @NonNull TextView tvNoresult,
            @NonNull TextView tvPagetitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivMessage = ivMessage;
        this.lvFocusBlackList = lvFocusBlackList;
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
     * Equivalent to the three-argument overload with a null parent and no attaching.
     */
    @NonNull
    public static ActivityMyFocusBlackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent can be null only while attachToParent is false; otherwise addView on it throws
     * NullPointerException.
     */
    @NonNull
    public static ActivityMyFocusBlackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed so the root receives matching layout params, while attach stays false
        // so the add below is the only attach.
        View root = inflater.inflate(R.layout.activity_my_focus_black, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The optional add has already happened, so a bind failure does not undo it.
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout containing all five ids, each holding a view of the type
     * bound to it below.
     */
    @NonNull
    public static ActivityMyFocusBlackBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A null from any lookup exits this block with id still set to that id, so the message
        // always names the earliest missing view.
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

            id = R.id.lv_focus_black_list;
            // The assignment fails with ClassCastException if lv_focus_black_list is not a
            // SwipeMenuListView.
            SwipeMenuListView lvFocusBlackList = ViewBindings.findChildViewById(rootView, id);
            if (lvFocusBlackList == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; if it is not, this throws
            // before tv_noresult and tv_pagetitle are looked up.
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

            // Only reached when all five views were found.
            return new ActivityMyFocusBlackBinding((LinearLayout) rootView, ivBack, ivMessage,
                    lvFocusBlackList, main, tvNoresult, tvPagetitle);
        }
        // For example, if tv_noresult is missing, id holds R.id.tv_noresult here, and its full
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
