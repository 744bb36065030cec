/*
 * Binds the streetvillage_popupwindow layout: a LinearLayout root with cancel and OK buttons, a
 * left and a right list view, and a title TextView. inflate builds the tree from the layout
 * resource and calls bind. bind searches for the five children in declaration order and passes
 * them to the private constructor only when every one is found. A missing child makes bind throw a
 * NullPointerException naming that child's resource id, so a returned instance always has all
 * fields set.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class StreetvillagePopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ListView lvListleft;

  @NonNull
  public final ListView lvListright;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is its only caller and passes only views it has found.
   */
  private StreetvillagePopupwindowBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull ListView lvListleft,
      @NonNull ListView lvListright, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.lvListleft = lvListleft;
    this.lvListright = lvListright;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreetvillagePopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreetvillagePopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here, and attaching happens afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.streetvillage_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreetvillagePopupwindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // The order of lookups decides which id is reported. If both btn_cancel and tv_title are
      // missing, the message names R.id.btn_cancel, because the block stops at the first failure.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.lv_listleft;
      ListView lvListleft = ViewBindings.findChildViewById(rootView, id);
      if (lvListleft == null) {
        break missingId;
      }

      id = R.id.lv_listright;
      ListView lvListright = ViewBindings.findChildViewById(rootView, id);
      if (lvListright == null) {
        break missingId;
      }

      // The final lookup; the title is searched only after both list views have been found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups; the root is cast to LinearLayout only at this point.
      return new StreetvillagePopupwindowBinding((LinearLayout) rootView, btnCancel, btnOk,
          lvListleft, lvListright, tvTitle);
    }
    // id holds the id of the lookup that broke out of the block. getResourceName maps it to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
