/*
 * Inflates the activity_my_article_list layout and binds nine child views, plus the root, to final
 * public fields. The flow is the same for each entry point: inflate, optionally attach, then bind.
 * bind looks up the ids in a fixed order and throws a NullPointerException for the first one not
 * found. When all are present, bind builds the instance, whose fields never change afterwards.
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

public final class ActivityMyArticleListBinding implements ViewBinding {
    /**
     * Returned by getRoot; main holds the same reference.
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
     * Set from the root by a cast in bind, not by an id search.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final RecyclerView rvCategoryone;

    /**
     * A second RecyclerView next to rvCategoryone; bind resolves rv_housetype right after
     * rv_categoryone.
     */
    @NonNull
    public final RecyclerView rvHousetype;

    @NonNull
    public final TextView tvNoresult;

    @NonNull
    public final TextView tvOperateNote;

    @NonNull
    public final TextView tvPagetitle;

    /**
     * Called solely from bind. Every argument has already passed a null check, and rootView and
     * main are the same object.
     */
    private ActivityMyArticleListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivMessage, @NonNull LinearLayout llCategoryone,
            @NonNull SwipeMenuListView lvArticlelist, @NonNull LinearLayout main,
            @NonNull RecyclerView rvCategoryone, @NonNull RecyclerView rvHousetype,
            @NonNull TextView tvNoresult, @NonNull TextView tvOperateNote,
            @NonNull TextView tvPagetitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivMessage = ivMessage;
        this.llCategoryone = llCategoryone;
        this.lvArticlelist = lvArticlelist;
        this.main = main;
        this.rvCategoryone = rvCategoryone;
        this.rvHousetype = rvHousetype;
        this.tvNoresult = tvNoresult;
        this.tvOperateNote = tvOperateNote;
        this.tvPagetitle = tvPagetitle;
    }

    /**
     * The covariant LinearLayout return type saves callers a cast when they need the root's layout
     * type.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to passing a null parent and false, so the root is detached and has no container
     * layout params.
     */
    @NonNull
    public static ActivityMyArticleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent true with a null parent throws NullPointerException at addView.
     */
    @NonNull
    public static ActivityMyArticleListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only for layout params; attach is forced false so that the addView below
        // is the single place the root gets attached.
        View root = inflater.inflate(R.layout.activity_my_article_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so on a missing id the exception is thrown while the root
        // stays in parent.
        return bind(root);
    }

    @NonNull
    public static ActivityMyArticleListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A null result from any lookup breaks out of this block with id still naming that view,
        // so the later lookups are skipped.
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
            // The lookup is typed to SwipeMenuListView; a view of an unrelated class under
            // lv_articlelist throws ClassCastException at this assignment.
            SwipeMenuListView lvArticlelist = ViewBindings.findChildViewById(rootView, id);
            if (lvArticlelist == null) {
                break missingId;
            }

            // If the root is not a LinearLayout, this cast throws ClassCastException before the
            // five later ids are checked.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.rv_categoryone;
            RecyclerView rvCategoryone = ViewBindings.findChildViewById(rootView, id);
            if (rvCategoryone == null) {
                break missingId;
            }

            id = R.id.rv_housetype;
            RecyclerView rvHousetype = ViewBindings.findChildViewById(rootView, id);
            if (rvHousetype == null) {
                break missingId;
            }

            id = R.id.tv_noresult;
            TextView tvNoresult = ViewBindings.findChildViewById(rootView, id);
            if (tvNoresult == null) {
                break missingId;
            }

            // Checked after tv_noresult and before tv_pagetitle. If both tv_operate_note and
            // tv_pagetitle are absent, only tv_operate_note is reported.
            id = R.id.tv_operate_note;
            TextView tvOperateNote = ViewBindings.findChildViewById(rootView, id);
            if (tvOperateNote == null) {
                break missingId;
            }

            id = R.id.tv_pagetitle;
            TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPagetitle == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeeded.
            return new ActivityMyArticleListBinding((LinearLayout) rootView, ivBack, ivMessage,
                    llCategoryone, lvArticlelist, main, rvCategoryone, rvHousetype, tvNoresult,
                    tvOperateNote, tvPagetitle);
        }
        // Maps the numeric id to its package:type/entry name, so the exception identifies the
        // missing view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
