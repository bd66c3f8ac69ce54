/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;

import com.pelmezo.livesdk.video.ThunderMultiVideoViewCoordinate;

public class ThunderMultiVideoViewParam {
    public int mViewId;
    public View mView;
    public Bitmap mBgBitmap;
    public ThunderMultiVideoViewCoordinate mBgViewPosition;
    public ArrayList<ThunderMultiVideoViewCoordinate> mVideoViewPositions;
}
