package com.ixvetix.primemodels.common.scope

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

/**
 * Scope annotation for screen-level bindings.
 */
@Scope
@Retention(AnnotationRetention.BINARY)
annotation class ScreenScope
