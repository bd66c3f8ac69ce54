package proto

import java.io.Serializable

/**
 * asr SDK init 的结果
 */
data class AsrSdkInitRes(
    val res: Int,
    // 是否运行测试
    val runTest: Boolean,
    // 测试得到的rtf值
    val testRtf: Double = -1.0
) : Serializable
