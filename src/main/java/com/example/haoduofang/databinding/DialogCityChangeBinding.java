/*
 * Binds the dialog_city_change layout, a LinearLayout with one check box, to typed fields. With a
 * single required child, bind skips the labelled block used for longer layouts and throws straight
 * away if the check box is missing.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class DialogCityChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbDontRemind;

  /**
   * Only bind creates instances, after confirming the check box exists.
   */
  private DialogCityChangeBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbDontRemind) {
    this.rootView = rootView;
    this.cbDontRemind = cbDontRemind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCityChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCityChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching is done by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_city_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCityChangeBinding bind(@NonNull View rootView) {
    int id = R.id.cb_dont_remind;
    CheckBox cbDontRemind = ViewBindings.findChildViewById(rootView, id);
    if (cbDontRemind == null) {
      // The message carries the resource name of cb_dont_remind, looked up through the root's
      // resources.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the lookup, so a missing check box is reported before a wrong
    // root type.
    return new DialogCityChangeBinding((LinearLayout) rootView, cbDontRemind);
  }
}
