package tv.athena.live.streamaudience.model;

/**
 * How the video fills its view: stretched to the view, fitted inside it, or cropped to cover it.
 */
public enum VideoScale {
    FillParent,
    AspectFit,
    ClipToBounds
}
