package com.russhwolf.settings

/** Settings whose changes can be observed; the old ListenableSettings name points here. */
public interface ObservableSettings : Settings
