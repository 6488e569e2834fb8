/*
 * Adapts a JSON use case callback to ObservableUseCaseCallback. Each JSON result is parsed by Gson
 * into clazz and sent on as Result.success, while parse errors and reported errors are sent as
 * Result.failure.
 */
package com.ixvetix.core.platform.nativewrappers.common

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ixvetix.core.Error
import com.ixvetix.core.ObservableUseCaseJsonCallback

class ObservableUseCaseJsonCallbackWrapper<T: Any>(
  private val callback: ObservableUseCaseCallback<T>,
  private val clazz: Class<T>,
): ObservableUseCaseJsonCallback() {

  override fun onError(error: Error?) {
    // A null error throws IllegalArgumentException and never reaches the callback.
    callback.onResult(Result.failure<T>(Throwable(error?.message() ?: throw IllegalArgumentException("Error result had null error"))))
  }

  override fun onResult(json: String) {
    try {
      val model = Gson().fromJson(json, clazz)
      callback.onResult(Result.success(model))
    } catch (ex: JsonSyntaxException) {
      callback.onResult(Result.failure<T>(ex))
    }
  }

  /**
   * Completion is not forwarded to the wrapped callback.
   */
  override fun onComplete() {
  }
}
