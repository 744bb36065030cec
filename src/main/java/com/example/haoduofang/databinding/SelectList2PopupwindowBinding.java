/*
 * Binds the select_list2_popupwindow layout: a LinearLayout root holding cancel and OK buttons and
 * two list views. inflate builds the tree from the layout resource and passes it to bind. bind
 * finds the four children in declaration order and then calls the private constructor, so every
 * public field is non-null once an instance exists. A missing child stops construction with a
 * NullPointerException that names its resource id.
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

public final class SelectList2PopupwindowBinding implements ViewBinding {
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

  /**
   * Private; only bind calls it, after all four lookups have returned views.
   */
  private SelectList2PopupwindowBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ListView lvType1, @NonNull ListView lvType2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.lvType1 = lvType1;
    this.lvType2 = lvType2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectList2PopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectList2PopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is done separately, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.select_list2_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectList2PopupwindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // The first null lookup breaks out. If btn_cancel is found but btn_ok is missing, id still
      // holds R.id.btn_ok, and the message names it.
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

      // The root is cast only here, after the lookups. A root that is not a LinearLayout therefore
      // shows up as ClassCastException only once every child has been found.
      return new SelectList2PopupwindowBinding((LinearLayout) rootView, btnCancel, btnOk, lvType1,
          lvType2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
