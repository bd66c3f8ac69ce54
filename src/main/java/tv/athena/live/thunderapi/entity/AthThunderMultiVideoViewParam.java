package tv.athena.live.thunderapi.entity;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

/** Layout of a multi-seat video view: the view, its background and each seat's rectangle. */
public class AthThunderMultiVideoViewParam {
    public int mViewId;
    public View mView;
    public Bitmap mBgBitmap;
    public List<AthThunderMultiVideoViewCoordinate> mVideoViewPositions;
    public AthThunderMultiVideoViewCoordinate mBgViewPosition;

    public AthThunderMultiVideoViewParam(int viewId, View view, Bitmap bgBitmap,
                                         List<AthThunderMultiVideoViewCoordinate> videoViewPositions,
                                         AthThunderMultiVideoViewCoordinate bgViewPosition) {
        mViewId = viewId;
        mView = view;
        mBgBitmap = bgBitmap;
        mVideoViewPositions = videoViewPositions;
        mBgViewPosition = bgViewPosition;
    }
}
