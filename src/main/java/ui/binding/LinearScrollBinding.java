/*
 * Binds a layout whose root is a LinearLayout with two Space views, four TextViews and a
 * ScrollView, each looked up by id once and kept in a final field. Both inflate overloads end in
 * bind. bind returns a binding only when all seven children are found; otherwise it throws, naming
 * the first id that is missing.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.yyvoicetool.R;

public final class LinearScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space spacerTop;

  @NonNull
  public final Space spacerBottom;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textLast;

  @NonNull
  public final TextView textThird;

  /**
   * The parameter order differs from the field order, with scrollView sixth, so callers must
   * follow this signature. bind does.
   */
  private LinearScrollBinding(@NonNull LinearLayout rootView, @NonNull Space spacerTop,
      @NonNull Space spacerBottom, @NonNull TextView textFirst, @NonNull TextView textSecond,
      @NonNull TextView textLast, @NonNull ScrollView scrollView, @NonNull TextView textThird) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.spacerTop = spacerTop;
    this.spacerBottom = spacerBottom;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textLast = textLast;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens in the next step. If
    // attachToParent is true with a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ba, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearScrollBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Lookups run in the order l9, l_, ld, le, lf, lg, lh, and the first one that returns null
    // ends the block. If ld and lg are both absent, the exception names ld.
    missingId: {
      id = R.id.l9;
      Space spacerTop = ViewBindings.findChildViewById(rootView, id);
      if (spacerTop == null) {
        break missingId;
      }

      id = R.id.l_;
      Space spacerBottom = ViewBindings.findChildViewById(rootView, id);
      if (spacerBottom == null) {
        break missingId;
      }

      id = R.id.ld;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.le;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.lf;
      TextView textLast = ViewBindings.findChildViewById(rootView, id);
      if (textLast == null) {
        break missingId;
      }

      id = R.id.lg;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.lh;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; otherwise a ClassCastException
      // is thrown here.
      return new LinearScrollBinding((LinearLayout) rootView, spacerTop, spacerBottom, textFirst,
          textSecond, textLast, scrollView, textThird);
    }
    // id still holds the value that failed, because each assignment to id comes just before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
