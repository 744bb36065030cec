/*
 * Inflates the activity_my_community_list layout and binds five child views, plus the root, to
 * final public fields. A caller uses either inflate overload, which then calls bind, or calls bind
 * on a tree it already has. bind walks the required ids in order, throws on the first one missing,
 * and otherwise returns a fully populated instance.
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

public final class ActivityMyCommunityListBinding implements ViewBinding {
    /**
     * The root; main refers to the same LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivMessage;

    @NonNull
    public final SwipeMenuListView lvCommunitybaseList;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final TextView tvNoresult;

    @NonNull
    public final TextView tvPagetitle;

    /**
     * Receives only views that bind has confirmed non-null.
     */
    private ActivityMyCommunityListBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivBack, @NonNull ImageView ivMessage,
            @NonNull SwipeMenuListView lvCommunitybaseList, @NonNull LinearLayout main,
            @NonNull TextView tvNoresult, @NonNull TextView tvPagetitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivMessage = ivMessage;
        this.lvCommunitybaseList = lvCommunitybaseList;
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
     * No parent is given, so the root has no container layout params until it is added somewhere.
     */
    @NonNull
    public static ActivityMyCommunityListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is invoked on it.
     */
    @NonNull
    public static ActivityMyCommunityListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but false for attach lets parent supply the layout params while
        // leaving the add to the explicit call below.
        View root = inflater.inflate(R.layout.activity_my_community_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind comes after the optional add, so if it throws, the root is still attached to
        // parent.
        return bind(root);
    }

    /**
     * Callable directly on an already inflated tree, as long as that tree's root is a LinearLayout
     * containing all five ids.
     */
    @NonNull
    public static ActivityMyCommunityListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed check exits this block with id holding the id just tried. For example, a
        // missing iv_message stops the search there, and lv_communitybase_list is not tried.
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

            id = R.id.lv_communitybase_list;
            // The result must be a SwipeMenuListView; another view type under this id throws
            // ClassCastException at the assignment.
            SwipeMenuListView lvCommunitybaseList = ViewBindings.findChildViewById(rootView, id);
            if (lvCommunitybaseList == null) {
                break missingId;
            }

            // The root is cast rather than searched for, so only its type is checked, and that
            // check happens here.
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

            // Runs only when every lookup returned a view.
            return new ActivityMyCommunityListBinding((LinearLayout) rootView, ivBack, ivMessage,
                    lvCommunitybaseList, main, tvNoresult, tvPagetitle);
        }
        // Converts the id left by the break into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
