/*
 * Wraps one inflated item_usermembertype layout and keeps direct references to its ListView and
 * three TextViews, so callers do not repeat id lookups. Either inflate overload builds the view
 * tree and hands it to bind. bind resolves every child in a fixed order and stops at the first
 * absent one with an exception naming that id.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ItemUsermembertypeBinding implements ViewBinding {
  /**
   * The same object that was passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSelectedName;

  @NonNull
  public final TextView tvTitle;

  private ItemUsermembertypeBinding(@NonNull LinearLayout rootView, @NonNull ListView lvList,
      @NonNull TextView tvPrice, @NonNull TextView tvSelectedName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lvList = lvList;
    this.tvPrice = tvPrice;
    this.tvSelectedName = tvSelectedName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUsermembertypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUsermembertypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the view
    // detached so attaching happens only once, below.
    View root = inflater.inflate(R.layout.item_usermembertype, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUsermembertypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.lv_list;
      ListView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_selected_name;
      TextView tvSelectedName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root that is not a LinearLayout
      // gives a ClassCastException here instead.
      return new ItemUsermembertypeBinding((LinearLayout) rootView, lvList, tvPrice,
          tvSelectedName, tvTitle);
    }
    // id still holds the id of the failed lookup; for a missing tv_price the message ends with
    // "id/tv_price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
