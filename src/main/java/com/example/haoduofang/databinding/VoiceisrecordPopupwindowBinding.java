/*
 * Binds the voiceisrecord_popupwindow layout, a LinearLayout root with one required TextView,
 * tvIsvoicerecorddot. inflate builds the tree from the layout resource and calls bind. bind finds
 * that single child and constructs the instance. If the child is missing, bind throws a
 * NullPointerException naming R.id.tv_isvoicerecorddot.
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

public final class VoiceisrecordPopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIsvoicerecorddot;

  /**
   * Private; only bind calls it, after the one lookup has succeeded.
   */
  private VoiceisrecordPopupwindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvIsvoicerecorddot) {
    this.rootView = rootView;
    this.tvIsvoicerecorddot = tvIsvoicerecorddot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceisrecordPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceisrecordPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because attaching is done by addView below and
    // not by the inflater.
    View root = inflater.inflate(R.layout.voiceisrecord_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceisrecordPopupwindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_isvoicerecorddot;
      // With a single lookup, the missing-id path can only ever report R.id.tv_isvoicerecorddot.
      TextView tvIsvoicerecorddot = ViewBindings.findChildViewById(rootView, id);
      if (tvIsvoicerecorddot == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after the
      // child has been found.
      return new VoiceisrecordPopupwindowBinding((LinearLayout) rootView, tvIsvoicerecorddot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
