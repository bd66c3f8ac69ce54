/*
 * Static helpers that resolve a colour state list or a drawable from a resource id for a given
 * context: colours go through ContextCompat, drawables through AppCompat's ResourceManagerInternal
 * singleton.
 */
package app.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

/**
 * The lint suppression is needed because ResourceManagerInternal is a library-restricted AppCompat
 * class.
 */
@SuppressLint("RestrictedAPI")
public final class ResourceCompat {

  private ResourceCompat() {
  }

  public static ColorStateList getColorStateList(
      @NonNull Context context,
      @ColorRes int resId
  ) {
    return ContextCompat.getColorStateList(context, resId);
  }

  @Nullable
  public static Drawable getDrawable(
      @NonNull Context context,
      @DrawableRes int resId
  ) {
    return ResourceManagerInternal.get().getDrawable(context, resId);
  }
}
