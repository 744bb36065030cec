/*
 * Inflates the activity_my_ad_history_list layout and keeps typed references to thirteen of its
 * child views, plus the root, in final public fields. Both inflate overloads end in bind. bind
 * looks up each required view by id and throws an exception naming the first one it cannot find.
 * Otherwise it passes every view to the private constructor, so callers reach widgets through the
 * fields and no lookup is repeated.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ActivityMyAdHistoryListBinding implements ViewBinding {
    /**
     * The inflated root. The main field holds this same object, so both refer to one LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbNologinUser;

    @NonNull
    public final CheckBox cbNormalUser;

    @NonNull
    public final CardView cvFirstpic;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivFirstpic;

    @NonNull
    public final ImageView ivMessage;

    @NonNull
    public final ListView lvList;

    /**
     * Not found by id: bind fills this by casting the root view, so it is the object getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final RadioButton rbAllType;

    @NonNull
    public final RadioButton rbRemoveInvalid;

    @NonNull
    public final TextView tvNoresult;

    @NonNull
    public final TextView tvPagetitle;

    @NonNull
    public final TextView tvPoint;

    @NonNull
    public final TextView tvUser;

    /**
     * Only bind calls this, and only after every lookup has returned non-null, so each final field
     * is set once to a real view.
     */
    private ActivityMyAdHistoryListBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbNologinUser, @NonNull CheckBox cbNormalUser,
            @NonNull CardView cvFirstpic, @NonNull ImageView ivBack, @NonNull ImageView ivFirstpic,
            @NonNull ImageView ivMessage, @NonNull ListView lvList, @NonNull LinearLayout main,
            @NonNull RadioButton rbAllType, @NonNull RadioButton rbRemoveInvalid,
            @NonNull TextView tvNoresult, @NonNull TextView tvPagetitle, @NonNull TextView tvPoint,
            @NonNull TextView tvUser) {
        this.rootView = rootView;
        this.cbNologinUser = cbNologinUser;
        this.cbNormalUser = cbNormalUser;
        this.cvFirstpic = cvFirstpic;
        this.ivBack = ivBack;
        this.ivFirstpic = ivFirstpic;
        this.ivMessage = ivMessage;
        this.lvList = lvList;
        this.main = main;
        this.rbAllType = rbAllType;
        this.rbRemoveInvalid = rbRemoveInvalid;
        this.tvNoresult = tvNoresult;
        this.tvPagetitle = tvPagetitle;
        this.tvPoint = tvPoint;
        this.tvUser = tvUser;
    }

    /**
     * Narrows the View type that ViewBinding declares to LinearLayout. This is the view a caller
     * places in its hierarchy.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a container
     * until someone adds it.
     */
    @NonNull
    public static ActivityMyAdHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, the
     * addView call below throws NullPointerException.
     */
    @NonNull
    public static ActivityMyAdHistoryListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the inflater the parent while passing false lets it build layout params suited to
        // parent for the root without adding it; the add is done separately below.
        View root = inflater.inflate(R.layout.activity_my_ad_history_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The add comes first, so if bind throws for a missing view, the root has already been
        // added to parent and stays there.
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout whose descendants include every id below. Each found view
     * must also have the type its local variable expects, or the assignment throws
     * ClassCastException.
     */
    @NonNull
    public static ActivityMyAdHistoryListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup stores its id in id before checking, so a break leaves id holding the first
        // missing view. Example: if cb_nologin_user is found but cb_normal_user is not, the break
        // leaves id at R.id.cb_normal_user and the later lookups never run.
        missingId: {
            id = R.id.cb_nologin_user;
            CheckBox cbNologinUser = ViewBindings.findChildViewById(rootView, id);
            if (cbNologinUser == null) {
                break missingId;
            }

            id = R.id.cb_normal_user;
            CheckBox cbNormalUser = ViewBindings.findChildViewById(rootView, id);
            if (cbNormalUser == null) {
                break missingId;
            }

            id = R.id.cv_firstpic;
            CardView cvFirstpic = ViewBindings.findChildViewById(rootView, id);
            if (cvFirstpic == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_firstpic;
            ImageView ivFirstpic = ViewBindings.findChildViewById(rootView, id);
            if (ivFirstpic == null) {
                break missingId;
            }

            id = R.id.iv_message;
            ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
            if (ivMessage == null) {
                break missingId;
            }

            id = R.id.lv_list;
            ListView lvList = ViewBindings.findChildViewById(rootView, id);
            if (lvList == null) {
                break missingId;
            }

            // The root is cast, not searched for, so it needs no null check. A root that is not a
            // LinearLayout throws ClassCastException here, before rb_all_type and the remaining
            // ids are checked.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.rb_all_type;
            RadioButton rbAllType = ViewBindings.findChildViewById(rootView, id);
            if (rbAllType == null) {
                break missingId;
            }

            id = R.id.rb_remove_invalid;
            RadioButton rbRemoveInvalid = ViewBindings.findChildViewById(rootView, id);
            if (rbRemoveInvalid == null) {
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

            id = R.id.tv_point;
            TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
            if (tvPoint == null) {
                break missingId;
            }

            id = R.id.tv_user;
            TextView tvUser = ViewBindings.findChildViewById(rootView, id);
            if (tvUser == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded.
            return new ActivityMyAdHistoryListBinding((LinearLayout) rootView, cbNologinUser,
                    cbNormalUser, cvFirstpic, ivBack, ivFirstpic, ivMessage, lvList, main,
                    rbAllType, rbRemoveInvalid, tvNoresult, tvPagetitle, tvPoint, tvUser);
        }
        // Reached only through a break. It turns the numeric id into its package:type/entry
        // resource name, so in the example above the message ends in cb_normal_user.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout lacking any required id therefore fails at bind time, not later when a field is
        // first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
