/*
 * Binds the metro_line_popupwindow layout to typed fields: cancel and OK buttons, an image, two
 * ListViews and a note TextView under a LinearLayout root. inflate produces the view tree and
 * passes its root to bind, which looks up the six children in a fixed order and builds the binding
 * only if all are found. The root is reachable only through getRoot, since no public field refers
 * to it.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class MetroLinePopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivMetro;

  @NonNull
  public final ListView lvMetroline;

  @NonNull
  public final ListView lvMetrostation;

  @NonNull
  public final TextView tvMetrolinenote;

  /**
   * Receives views that bind has already checked for null; the fields are final, so the binding
   * always points at the tree it was built from.
   */
  private MetroLinePopupwindowBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ImageView ivMetro, @NonNull ListView lvMetroline,
      @NonNull ListView lvMetrostation, @NonNull TextView tvMetrolinenote) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.ivMetro = ivMetro;
    this.lvMetroline = lvMetroline;
    this.lvMetrostation = lvMetrostation;
    this.tvMetrolinenote = tvMetrolinenote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroLinePopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroLinePopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater, and parent must
    // be non-null when it is true.
    View root = inflater.inflate(R.layout.metro_line_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroLinePopupwindowBinding bind(@NonNull View rootView) {
    // On a missing view, jumps out of the block with its id left in 'id'.
    int id;
    // Lookup order is cancel, OK, image, line list, station list, note; a layout missing both
    // ListViews reports lv_metroline, because the break fires on the first null.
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

      id = R.id.iv_metro;
      ImageView ivMetro = ViewBindings.findChildViewById(rootView, id);
      if (ivMetro == null) {
        break missingId;
      }

      id = R.id.lv_metroline;
      ListView lvMetroline = ViewBindings.findChildViewById(rootView, id);
      if (lvMetroline == null) {
        break missingId;
      }

      id = R.id.lv_metrostation;
      ListView lvMetrostation = ViewBindings.findChildViewById(rootView, id);
      if (lvMetrostation == null) {
        break missingId;
      }

      id = R.id.tv_metrolinenote;
      TextView tvMetrolinenote = ViewBindings.findChildViewById(rootView, id);
      if (tvMetrolinenote == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException after
      // all lookups have passed.
      return new MetroLinePopupwindowBinding((LinearLayout) rootView, btnCancel, btnOk, ivMetro,
          lvMetroline, lvMetrostation, tvMetrolinenote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
