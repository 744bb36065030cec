/*
 * Inflates or wraps this screen's layout and exposes the root LinearLayout, a back image, a list
 * view, a title text and main, the root itself. inflate inflates unattached, adds the root to the
 * parent only on request, and passes the root to bind. bind resolves the three children in order
 * and throws with the name of the first missing id, so a returned binding has no null fields.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ActivityBulletinListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ibBack;

  @NonNull
  public final ListView lvBulletinlist;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvPagetitle;

  /**
   * Private, so the only way to get an instance is bind, which has already verified the three
   * looked-up views.
   */
  private ActivityBulletinListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ibBack,
      @NonNull ListView lvBulletinlist, @NonNull LinearLayout main,
      @NonNull TextView tvPagetitle) {
    this.rootView = rootView;
    this.ibBack = ibBack;
    this.lvBulletinlist = lvBulletinlist;
    this.main = main;
    this.tvPagetitle = tvPagetitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBulletinListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBulletinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The attach step is done separately so that the returned root
    // is always the layout's own view, which bind requires.
    View root = inflater.inflate(R.layout.activity_bulletin_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBulletinListBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ib_back;
      ImageView ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.lv_bulletinlist;
      ListView lvBulletinlist = ViewBindings.findChildViewById(rootView, id);
      if (lvBulletinlist == null) {
        break missingId;
      }

      // The root stands in for main and is not searched for, so a wrong root type fails on this
      // cast rather than on a lookup.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_pagetitle;
      TextView tvPagetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPagetitle == null) {
        break missingId;
      }

      return new ActivityBulletinListBinding((LinearLayout) rootView, ibBack, lvBulletinlist, main,
          tvPagetitle);
    }
    // Reached only after a break. If ib_back and lv_bulletinlist are found but tv_pagetitle is
    // not, id holds tv_pagetitle and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
