package ads.reward

/** The background-play service: starts the foreground service that keeps playback alive. */
typealias ExternalSourceHandler = foreground.ForegroundStarter
