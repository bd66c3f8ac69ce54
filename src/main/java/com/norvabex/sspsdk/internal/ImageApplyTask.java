/*
 * Runnable that puts a loaded logo bitmap onto the owner's logo view, refreshes its label and
 * makes the view visible.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public final class ImageApplyTask implements Runnable {
    public final AdLogoCallback owner;

    public final Bitmap bitmap;

    @Override
    public final void run() {
        // A null bitmap keeps the current icon drawable, but the label is still refreshed and the
        // view still shown.
        if (bitmap != null) {
            owner.logoView.iconDrawable = new BitmapDrawable(owner.logoView.getResources(), bitmap);
        }

        owner.logoView.refreshLabel();
        owner.logoView.setVisibility(View.VISIBLE);
    }

    public ImageApplyTask(AdLogoCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }
}
