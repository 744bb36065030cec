/*
 * Binds the popup_navigationapp layout, whose root LinearLayout holds four TextViews looked up as
 * tv_amap, tv_back, tv_baidu and tv_tencent. The inflate overloads feed the inflated root into
 * bind, which either returns a fully populated binding or throws a NullPointerException naming the
 * first absent id.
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

public final class PopupNavigationappBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmap;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBaidu;

  @NonNull
  public final TextView tvTencent;

  /**
   * Called only from bind, with four non-null TextViews and the root cast to LinearLayout.
   */
  private PopupNavigationappBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmap,
      @NonNull TextView tvBack, @NonNull TextView tvBaidu, @NonNull TextView tvTencent) {
    this.rootView = rootView;
    this.tvAmap = tvAmap;
    this.tvBack = tvBack;
    this.tvBaidu = tvBaidu;
    this.tvTencent = tvTencent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNavigationappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNavigationappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned view as the layout's own
    // root, whereas letting the inflater attach would return parent, so bind always works on the
    // right view.
    View root = inflater.inflate(R.layout.popup_navigationapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNavigationappBinding bind(@NonNull View rootView) {
    // On a missing view, jumps out of the block with its id left in 'id'.
    int id;
    // The four lookups run in field order; for a layout lacking tv_baidu and tv_tencent, id holds
    // tv_baidu at the break, and that is the name reported.
    missingId: {
      id = R.id.tv_amap;
      TextView tvAmap = ViewBindings.findChildViewById(rootView, id);
      if (tvAmap == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_baidu;
      TextView tvBaidu = ViewBindings.findChildViewById(rootView, id);
      if (tvBaidu == null) {
        break missingId;
      }

      id = R.id.tv_tencent;
      TextView tvTencent = ViewBindings.findChildViewById(rootView, id);
      if (tvTencent == null) {
        break missingId;
      }

      return new PopupNavigationappBinding((LinearLayout) rootView, tvAmap, tvBack, tvBaidu,
          tvTencent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
