/*
 * Keeps typed references to a LinearLayout, two TextViews and two plain Views found inside the
 * item_vip_subitem layout. inflate creates the tree, optionally attaches it, and passes it to
 * bind. bind checks the five ids in declaration order and throws on the first one not found.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ItemVipSubitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  /**
   * Typed only as View, so bind accepts any view class under view_after.
   */
  @NonNull
  public final View viewAfter;

  @NonNull
  public final View viewBefore;

  private ItemVipSubitemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llName,
      @NonNull TextView tvMore, @NonNull TextView tvName, @NonNull View viewAfter,
      @NonNull View viewBefore) {
    this.rootView = rootView;
    this.llName = llName;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.viewAfter = viewAfter;
    this.viewBefore = viewBefore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipSubitemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the root's layout_ attributes, and the returned root
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipSubitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip_subitem, parent, false);
    // Attaching is done here rather than inside inflate, so bind always receives the inflated root
    // itself and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipSubitemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.ll_name;
      // The result is assigned to a typed local, so a view of another class under ll_name fails
      // with ClassCastException rather than returning null.
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_after;
      View viewAfter = ViewBindings.findChildViewById(rootView, id);
      if (viewAfter == null) {
        break missingId;
      }

      id = R.id.view_before;
      View viewBefore = ViewBindings.findChildViewById(rootView, id);
      if (viewBefore == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view, so every public field is non-null.
      return new ItemVipSubitemBinding((LinearLayout) rootView, llName, tvMore, tvName, viewAfter,
          viewBefore);
    }
    // Example: if ll_name through view_after exist but view_before does not, id equals
    // R.id.view_before and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
