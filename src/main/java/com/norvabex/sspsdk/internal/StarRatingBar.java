package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.widget.RatingBar;

/**
 * The app score stars of a reward card (small, not editable).
 */
public final class StarRatingBar extends RatingBar {
    /** Space between stars, in px. */
    public int starSpacing;

    public StarRatingBar(Context context) {
        super(context, null, android.R.attr.ratingBarStyleSmall);
    }
}
