/*
 * Binds the select_list_popupwindow layout: a LinearLayout root with cancel and OK buttons and
 * three list views. inflate builds the tree from the layout resource and calls bind. bind looks up
 * the five children in declaration order and builds the instance only when all are found, so no
 * public field is null. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class SelectListPopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ListView lvType1;

  @NonNull
  public final ListView lvType2;

  @NonNull
  public final ListView lvType3;

  /**
   * Private; only bind calls it, once all five views are in hand.
   */
  private SelectListPopupwindowBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ListView lvType1, @NonNull ListView lvType2,
      @NonNull ListView lvType3) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.lvType1 = lvType1;
    this.lvType2 = lvType2;
    this.lvType3 = lvType3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectListPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectListPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, with attaching done below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.select_list_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectListPopupwindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.lv_type1;
      ListView lvType1 = ViewBindings.findChildViewById(rootView, id);
      if (lvType1 == null) {
        break missingId;
      }

      id = R.id.lv_type2;
      ListView lvType2 = ViewBindings.findChildViewById(rootView, id);
      if (lvType2 == null) {
        break missingId;
      }

      // The last lookup. If only lv_type3 is missing, the four views already found are dropped,
      // and the message names R.id.lv_type3.
      id = R.id.lv_type3;
      ListView lvType3 = ViewBindings.findChildViewById(rootView, id);
      if (lvType3 == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a non-LinearLayout root that has all five
      // children fails here with ClassCastException.
      return new SelectListPopupwindowBinding((LinearLayout) rootView, btnCancel, btnOk, lvType1,
          lvType2, lvType3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
