/*
 * Declares the contract for update-package downloaders: a type code, starting, cancelling,
 * queueing an OkHttp request for an entity and writing its response to a file.
 */
package com.duowan.appupdatelib.download

import com.duowan.appupdatelib.bean.UpdateEntity
import okhttp3.Request
import okhttp3.Response

/**
 * Target: 模板下载
 */
abstract class BaseDownloader {
    /**
     * 获取下载类型
     */
    abstract val downloadType: Int

    abstract fun start()

    /**
     * 取消下载任务
     */
    abstract fun cancel(id: Long)

    abstract fun enqueue(request: Request, updateEntity: UpdateEntity)

    /**
     * 将请求结果保存到文件
     */
    abstract fun saveResponse(response: Response, updateEntity: UpdateEntity)
}
