/*
 * Binds the item_adclick_articlelist layout to typed fields: a CardView, an ImageView and six
 * TextViews under a LinearLayout root. Either inflate overload inflates the layout without
 * attaching through the inflater, optionally adds it to the parent, and hands the root to bind.
 * bind checks each id in field order and returns a binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first id it could not find.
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

public final class ItemAdclickArticlelistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is the view bind found under the root for the matching id, cv_firstpic here.
   * Construction happens only after all lookups succeed, so no field is null.
   */
  @NonNull
  public final CardView cvFirstpic;

  @NonNull
  public final ImageView ivFirstpic;

  @NonNull
  public final TextView tvBonuspoints;

  @NonNull
  public final TextView tvClickcount;

  @NonNull
  public final TextView tvStarttime;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleNote;

  /**
   * Private, so bind is the only way to create an instance. The six TextView arguments are
   * distinguished only by position and must stay in the order bind passes them.
   */
  private ItemAdclickArticlelistBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvFirstpic, @NonNull ImageView ivFirstpic, @NonNull TextView tvBonuspoints,
      @NonNull TextView tvClickcount, @NonNull TextView tvStarttime, @NonNull TextView tvState,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleNote) {
    this.rootView = rootView;
    this.cvFirstpic = cvFirstpic;
    this.ivFirstpic = ivFirstpic;
    this.tvBonuspoints = tvBonuspoints;
    this.tvClickcount = tvClickcount;
    this.tvStarttime = tvStarttime;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.tvTitleNote = tvTitleNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdclickArticlelistBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attachment: the root gets no parent layout parameters and the
    // caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdclickArticlelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the item's root rather than
    // parent. A non-null parent still provides layout parameters, and attachToParent true with a
    // null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.item_adclick_articlelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdclickArticlelistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id always holds the id currently being looked up, so the code after the block can name it.
      // For example, if tv_state is the first absent view, the lookups from cv_firstpic through
      // tv_starttime succeed, and the message names tv_state.
      id = R.id.cv_firstpic;
      // The generic lookup takes its type from this assignment, so a view with this id that is not
      // a CardView throws ClassCastException instead of counting as missing.
      CardView cvFirstpic = ViewBindings.findChildViewById(rootView, id);
      if (cvFirstpic == null) {
        break missingId;
      }

      id = R.id.iv_firstpic;
      ImageView ivFirstpic = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstpic == null) {
        break missingId;
      }

      id = R.id.tv_bonuspoints;
      TextView tvBonuspoints = ViewBindings.findChildViewById(rootView, id);
      if (tvBonuspoints == null) {
        break missingId;
      }

      id = R.id.tv_clickcount;
      TextView tvClickcount = ViewBindings.findChildViewById(rootView, id);
      if (tvClickcount == null) {
        break missingId;
      }

      id = R.id.tv_starttime;
      TextView tvStarttime = ViewBindings.findChildViewById(rootView, id);
      if (tvStarttime == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_note;
      TextView tvTitleNote = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNote == null) {
        break missingId;
      }

      // Only reachable when every lookup succeeded. The root cast here throws ClassCastException
      // if the layout's top view is not a LinearLayout.
      return new ItemAdclickArticlelistBinding((LinearLayout) rootView, cvFirstpic, ivFirstpic,
          tvBonuspoints, tvClickcount, tvStarttime, tvState, tvTitle, tvTitleNote);
    }
    // Turns the id left by the break into its resource name for the exception message. An id not
    // found in these resources raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
