package com.yy.apptemplate.host.image

import com.bumptech.glide.RequestManager
import kmp.athena.api.ContinuationHolder

// Resumes the held continuation only while it is still waiting for a result.
internal fun <T : Any?> ContinuationHolder<T>.resume(value: T) {
    // With no continuation held this does nothing, so a late callback is dropped instead of
    // failing.
    continuation?.run {
        if (isActive) {
            resumeWith(Result.success(value))
        }
    }
}

internal fun RequestManager.newImageLoader(): GlideImageLoader {
    return GlideImageLoader(this)
}
