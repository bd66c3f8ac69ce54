/*
 * Maps a VideoScale to an int code: FillParent gives 0, AspectFit gives 1, and null or any other
 * value gives 2.
 */
package tv.athena.live.streamaudience.utils;

import tv.athena.live.streamaudience.model.VideoScale;

public class VideoScaleMapper {

  public static int toCode(VideoScale videoScale) {
    // Handles null before the switch, because switching on a null enum throws
    // NullPointerException.
    if (videoScale == null) {
      return 2;
    }
    switch (videoScale) {
      case FillParent:
        return 0;
      case AspectFit:
        return 1;
      default:
        return 2;
    }
  }
}
