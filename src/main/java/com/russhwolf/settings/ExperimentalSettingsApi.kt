package com.russhwolf.settings

/** Marks settings API that may still change. */
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPEALIAS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
public annotation class ExperimentalSettingsApi
