/*
 * Scope annotation on AppComponent and its bindings, retained at runtime.
 */
package com.ixvetix.home.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
