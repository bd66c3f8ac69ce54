package cutoption

/**
 * Options in YLKInitParams.cutOptionSet that trim the viewer kit's start-up: run the service calls on
 * one small thread pool, and start the CDN player's media downloader later (not low-latency).
 */
const val CUT_THREAD = 1
const val CUT_MEDIA_DOWNLOADER = 2
