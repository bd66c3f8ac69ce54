package tv.athena.live.thunderapi.entity;

/** One seat's rectangle in a multi-seat video view. */
public class AthThunderMultiVideoViewCoordinate {
    public int mX;
    public int mY;
    public int mWidth;
    public int mHeight;
    public int mIndex;

    @Override
    public String toString() {
        return "AthThunderMultiVideoViewCoordinate{index=" + mIndex + ", x=" + mX + ", y=" + mY
                + ", width=" + mWidth + ", height=" + mHeight + "}";
    }
}
