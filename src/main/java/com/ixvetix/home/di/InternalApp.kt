/*
 * Dagger qualifier for telling apart bindings of one type, with binary retention.
 */
package com.ixvetix.home.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class InternalApp
