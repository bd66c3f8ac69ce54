package tv.athena.live.thunderapi.entity;

import android.view.View;

/** Binds a user's video (or the local preview) to a view, with a render mode and seat index. */
public class AthThunderVideoCanvas {
    public View mView;
    public int mRenderMode;
    public String mUid;
    public int mSeatIndex;

    public AthThunderVideoCanvas(View view, int renderMode, String uid) {
        this(view, renderMode, uid, 0);
    }

    public AthThunderVideoCanvas(View view, int renderMode, String uid, int seatIndex) {
        mView = view;
        mRenderMode = renderMode;
        mUid = uid;
        mSeatIndex = seatIndex;
    }
}
