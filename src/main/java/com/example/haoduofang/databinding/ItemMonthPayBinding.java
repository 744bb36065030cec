/*
 * Wraps the item_month_pay layout: a LinearLayout root containing the LinearLayout llMonthPay and
 * three TextViews, tvColumn0 to tvColumn2. inflate creates the tree and passes its root to bind,
 * which checks all four IDs in order. It builds the binding only when every one is found, and
 * otherwise throws with the first missing ID. Views are resolved once here, so later reads of the
 * fields do no lookup.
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

public final class ItemMonthPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMonthPay;

  @NonNull
  public final TextView tvColumn0;

  @NonNull
  public final TextView tvColumn1;

  @NonNull
  public final TextView tvColumn2;

  private ItemMonthPayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMonthPay,
      @NonNull TextView tvColumn0, @NonNull TextView tvColumn1, @NonNull TextView tvColumn2) {
    this.rootView = rootView;
    this.llMonthPay = llMonthPay;
    this.tvColumn0 = tvColumn0;
    this.tvColumn1 = tvColumn1;
    this.tvColumn2 = tvColumn2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives root its layout params from parent and
    // leaves attachment to addView. addView requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_month_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthPayBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is named in the exception.
    int id;
    missingId: {
      // llMonthPay is a child found by ID, separate from the root view. findChildViewById searches
      // below rootView and skips rootView itself.
      id = R.id.ll_month_pay;
      LinearLayout llMonthPay = ViewBindings.findChildViewById(rootView, id);
      if (llMonthPay == null) {
        break missingId;
      }

      id = R.id.tv_column0;
      TextView tvColumn0 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumn0 == null) {
        break missingId;
      }

      // If tv_column1 is missing, the already-found tvColumn0 is dropped. The exception then names
      // tv_column1, and tv_column2 is never checked.
      id = R.id.tv_column1;
      TextView tvColumn1 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumn1 == null) {
        break missingId;
      }

      id = R.id.tv_column2;
      TextView tvColumn2 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumn2 == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws.
      return new ItemMonthPayBinding((LinearLayout) rootView, llMonthPay, tvColumn0, tvColumn1,
          tvColumn2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
