/*
 * Binds the item_ad_history layout to typed fields: a CardView, an ImageView and five TextViews
 * under a LinearLayout root. Both inflate overloads inflate that layout unattached and pass its
 * root to bind. bind finds each child by id in field order and builds the binding only when all
 * are present. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.example.haoduofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.haoduofang.R;

public final class ItemAdHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, set only from bind's lookup of the matching id, cv_userpic in
   * this case, and never null once the object exists.
   */
  @NonNull
  public final CardView cvUserpic;

  @NonNull
  public final ImageView ivUsericon;

  @NonNull
  public final TextView tvClicktime;

  @NonNull
  public final TextView tvSubpoint;

  @NonNull
  public final TextView tvSubpointNote;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvUsernameNote;

  /**
   * Private and reached only from bind after all seven lookups succeed. Arguments are matched to
   * fields by position, and five of them are TextViews, so their order must match the return
   * statement in bind.
   */
  private ItemAdHistoryBinding(@NonNull LinearLayout rootView, @NonNull CardView cvUserpic,
      @NonNull ImageView ivUsericon, @NonNull TextView tvClicktime, @NonNull TextView tvSubpoint,
      @NonNull TextView tvSubpointNote, @NonNull TextView tvUsername,
      @NonNull TextView tvUsernameNote) {
    this.rootView = rootView;
    this.cvUserpic = cvUserpic;
    this.ivUsericon = ivUsericon;
    this.tvClicktime = tvClicktime;
    this.tvSubpoint = tvSubpoint;
    this.tvSubpointNote = tvSubpointNote;
    this.tvUsername = tvUsername;
    this.tvUsernameNote = tvUsernameNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the root is left unattached and without parent
    // layout parameters; the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false so it returns the item's own root; parent only
    // supplies layout parameters. attachToParent true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.item_ad_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so a failure reports that id. For example, if only
      // tv_subpoint is missing, cv_userpic through tv_clicktime succeed, the break leaves id at
      // R.id.tv_subpoint, and the exception names it.
      id = R.id.cv_userpic;
      CardView cvUserpic = ViewBindings.findChildViewById(rootView, id);
      if (cvUserpic == null) {
        break missingId;
      }

      id = R.id.iv_usericon;
      ImageView ivUsericon = ViewBindings.findChildViewById(rootView, id);
      if (ivUsericon == null) {
        break missingId;
      }

      id = R.id.tv_clicktime;
      TextView tvClicktime = ViewBindings.findChildViewById(rootView, id);
      if (tvClicktime == null) {
        break missingId;
      }

      id = R.id.tv_subpoint;
      TextView tvSubpoint = ViewBindings.findChildViewById(rootView, id);
      if (tvSubpoint == null) {
        break missingId;
      }

      id = R.id.tv_subpoint_note;
      TextView tvSubpointNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSubpointNote == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_username_note;
      TextView tvUsernameNote = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameNote == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup, so a root that is not a LinearLayout
      // fails with ClassCastException at this point.
      return new ItemAdHistoryBinding((LinearLayout) rootView, cvUserpic, ivUsericon, tvClicktime,
          tvSubpoint, tvSubpointNote, tvUsername, tvUsernameNote);
    }
    // Converts the id left by the break into its resource name for the message. An id unknown to
    // these resources throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
