package com.caltenia.kmm.host

/**
 * Empty marker interface.
 */
internal interface EmptyMarker
