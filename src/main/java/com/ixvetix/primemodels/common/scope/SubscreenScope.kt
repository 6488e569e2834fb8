/*
 * Declares a Dagger scope annotation that is kept in class files but not visible at runtime.
 */
package com.ixvetix.primemodels.common.scope

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.BINARY)
annotation class SubscreenScope
