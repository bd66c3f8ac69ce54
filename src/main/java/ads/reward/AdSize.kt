package ads.reward

/**
 * 视频原始尺寸
 */
class AdSize(val width: Int, val height: Int)
