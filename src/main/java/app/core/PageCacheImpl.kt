package app.core

import android.content.Context
import app.sly.PageCache

/** The statistics pipeline's cache of unsent messages, kept in the application's storage. */
class PageCacheImpl(val context: Context) : PageCache
