package com.yy.android.smallx.download

import java.io.File

/**
 * 下载插件结果
 */
class DownloadResult(
    /**
     * 是否是预安装的，如果不是则表示是通过线上更新的
     */
    val preInstall: Boolean,
    /**
     * 是否是兜底插件
     */
    val fallback: Boolean,
    /**
     * 安装包文件
     */
    val file: File
)
