/*
 * Binds the views of the fragment_issu layout, whose root is a LinearLayout, into final fields so
 * callers skip findViewById. inflate builds the tree from R.layout.fragment_issu and passes its
 * root to bind. bind looks up the six child ids in order and, if any is absent, throws an
 * exception that names the first missing one.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class FragmentIssuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvCategory;

  @NonNull
  public final ImageView ivMyIssuance;

  @NonNull
  public final ImageView ivMyicon;

  @NonNull
  public final ListView lvCategoryone;

  @NonNull
  public final ImageView textimageviewMyissuance;

  @NonNull
  public final TextView tvMyname;

  private FragmentIssuBinding(@NonNull LinearLayout rootView, @NonNull GridView gvCategory,
      @NonNull ImageView ivMyIssuance, @NonNull ImageView ivMyicon, @NonNull ListView lvCategoryone,
      @NonNull ImageView textimageviewMyissuance, @NonNull TextView tvMyname) {
    this.rootView = rootView;
    this.gvCategory = gvCategory;
    this.ivMyIssuance = ivMyIssuance;
    this.ivMyicon = ivMyicon;
    this.lvCategoryone = lvCategoryone;
    this.textimageviewMyissuance = textimageviewMyissuance;
    this.tvMyname = tvMyname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIssuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIssuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; the parent only supplies
    // layout params, until the optional addView below attaches the root.
    View root = inflater.inflate(R.layout.fragment_issu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIssuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the current lookup, so breaking out leaves it pointing at the
    // missing view for the message below.
    missingId: {
      id = R.id.gv_category;
      GridView gvCategory = ViewBindings.findChildViewById(rootView, id);
      if (gvCategory == null) {
        break missingId;
      }

      id = R.id.iv_my_issuance;
      ImageView ivMyIssuance = ViewBindings.findChildViewById(rootView, id);
      if (ivMyIssuance == null) {
        break missingId;
      }

      id = R.id.iv_myicon;
      ImageView ivMyicon = ViewBindings.findChildViewById(rootView, id);
      if (ivMyicon == null) {
        break missingId;
      }

      id = R.id.lv_categoryone;
      ListView lvCategoryone = ViewBindings.findChildViewById(rootView, id);
      if (lvCategoryone == null) {
        break missingId;
      }

      id = R.id.textimageview_myissuance;
      ImageView textimageviewMyissuance = ViewBindings.findChildViewById(rootView, id);
      if (textimageviewMyissuance == null) {
        break missingId;
      }

      id = R.id.tv_myname;
      TextView tvMyname = ViewBindings.findChildViewById(rootView, id);
      if (tvMyname == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout runs only after all lookups succeed; a root of
      // another type throws ClassCastException instead.
      return new FragmentIssuBinding((LinearLayout) rootView, gvCategory, ivMyIssuance, ivMyicon,
          lvCategoryone, textimageviewMyissuance, tvMyname);
    }
    // The message carries the resource name, for example one ending in id/tv_myname if that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
