package com.yy.render

import android.content.Context
import android.view.View
import com.yy.render.view.RenderViewBase
import java.util.concurrent.ConcurrentHashMap

/**
 * The render process's views by channel id. A channel counts as verified (and its id as a valid
 * socket key) while a view is registered for it.
 */
class ChannelVerifier private constructor() {

    private val views = ConcurrentHashMap<String, RenderViewBase>()

    fun registerView(channelId: String, view: RenderViewBase) {
        views[channelId] = view
    }

    fun getView(channelId: String): RenderViewBase? = views[channelId]

    fun removeView(channelId: String?): RenderViewBase? = channelId?.let { views.remove(it) }

    /** The content view of the channel's view, built in the given context; null without a view. */
    fun createView(context: Context, channelId: String): View? {
        val view = views[channelId] ?: return null
        view.setContentView(context)
        return view.contentView
    }

    fun isVerified(channelId: String?): Boolean = channelId != null && views.containsKey(channelId)

    fun isValidKey(key: String?): Boolean = isVerified(key)

    companion object {
        private val INSTANCE = ChannelVerifier()

        fun getInstance(): ChannelVerifier = INSTANCE
    }
}
