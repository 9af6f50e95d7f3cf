/*
 * Wraps the LinearLayout root of junk_com_yosoun_card_ui_bpeudm12_activity_jqzfwb1 and its one
 * TextView, tvText, so callers skip their own findViewById. Inflation always passes through bind,
 * which either returns the holder or throws when tv_text_hdgxcu is absent from the tree.
 */
package com.lanrania.moduledev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.moduledev.R;

public final class JunkComYosounCardUiFeature12ActivityScreen1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private JunkComYosounCardUiFeature12ActivityScreen1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JunkComYosounCardUiFeature12ActivityScreen1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JunkComYosounCardUiFeature12ActivityScreen1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.junk_com_yosoun_card_ui_bpeudm12_activity_jqzfwb1, parent, false);
    // When attachToParent is true the view is added here by hand, which requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JunkComYosounCardUiFeature12ActivityScreen1Binding bind(@NonNull View rootView) {
    // Falls through to the error below when the required child view is missing.
    int id;
    missingId: {
      id = R.id.tv_text_hdgxcu;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type fails with
      // ClassCastException.
      return new JunkComYosounCardUiFeature12ActivityScreen1Binding((LinearLayout) rootView,
          tvText);
    }
    // The id is turned into its resource name so that the error names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
