/*
 * Single-method callback that receives its result untyped; T appears in no signature.
 */
package com.ixvetix.core.platform.nativewrappers.common

interface ObservableUseCaseCallback<T> {
  fun onResult(result: Any?)
}
