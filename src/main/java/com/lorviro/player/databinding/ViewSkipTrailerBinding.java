/*
 * Inflates the skip-trailer layout and binds its root, cancel button and title into typed fields,
 * failing fast with the missing view's resource name when a required child is absent.
 */
package com.lorviro.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorviro.player.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSkipTrailerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView skipTrailerCancelBtn;

  @NonNull
  public final RelativeLayout skipTrailerTipsLayout;

  @NonNull
  public final AppCompatTextView skipTrailerTitle;

  /**
   * skipTrailerTipsLayout and rootView receive the same RelativeLayout instance, because bind
   * passes the root for both.
   */
  private ViewSkipTrailerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView skipTrailerCancelBtn,
      @NonNull RelativeLayout skipTrailerTipsLayout, @NonNull AppCompatTextView skipTrailerTitle) {
    this.rootView = rootView;
    this.skipTrailerCancelBtn = skipTrailerCancelBtn;
    this.skipTrailerTipsLayout = skipTrailerTipsLayout;
    this.skipTrailerTitle = skipTrailerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSkipTrailerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSkipTrailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root is added below exactly once; passing attachToParent
    // as true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_skip_trailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSkipTrailerBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the resource id
    // that was not found, which the code after the block turns into a name.
    missingId: {
      id = R.id.skip_trailer_cancel_btn;
      AppCompatTextView skipTrailerCancelBtn =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (skipTrailerCancelBtn == null) {
        break missingId;
      }

      // The tips layout is the root itself, not a looked-up child, so rootView must be a
      // RelativeLayout or the cast throws ClassCastException.
      RelativeLayout skipTrailerTipsLayout = (RelativeLayout) rootView;

      id = R.id.skip_trailer_title;
      AppCompatTextView skipTrailerTitle =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (skipTrailerTitle == null) {
        break missingId;
      }

      return new ViewSkipTrailerBinding((RelativeLayout) rootView, skipTrailerCancelBtn,
          skipTrailerTipsLayout, skipTrailerTitle);
    }
    // Reached only after a break; for example, if the title is absent, id is
    // R.id.skip_trailer_title and its full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
