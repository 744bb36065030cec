/*
 * Binds the popup_wavewindow layout, which has one required child, a VoiceWaveView, under a
 * LinearLayout root. inflate builds the tree and calls bind, which either returns the binding or
 * throws a NullPointerException naming voiceview_record.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.msdlg.VoiceWaveView;

public final class PopupWavewindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VoiceWaveView voiceviewRecord;

  private PopupWavewindowBinding(@NonNull LinearLayout rootView,
      @NonNull VoiceWaveView voiceviewRecord) {
    this.rootView = rootView;
    this.voiceviewRecord = voiceviewRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWavewindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWavewindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView call does, and it requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.popup_wavewindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWavewindowBinding bind(@NonNull View rootView) {
    // On a missing view, jumps out of the block with its id left in 'id'.
    int id;
    // The block has one exit by break, so the code after it runs only when the VoiceWaveView
    // lookup returned null.
    missingId: {
      id = R.id.voiceview_record;
      VoiceWaveView voiceviewRecord = ViewBindings.findChildViewById(rootView, id);
      if (voiceviewRecord == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new PopupWavewindowBinding((LinearLayout) rootView, voiceviewRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
