package app.core

import app.sly.Module

/** The statistics pipeline's network module. */
class ModuleImpl : Module
