/*
 * Lets a wrapper find its native use case by locatorName through the shared locator. It also turns
 * a use case Future into a suspending call that returns a Kotlin Result.
 */
package com.ixvetix.core.platform.nativewrappers.common

import com.ixvetix.core.CoreUseCase
import com.ixvetix.djinni.Future
import com.ixvetix.djinni.Result as DjinniResult
import kotlinx.coroutines.suspendCancellableCoroutine

interface TransitionalUseCaseWrapper<WrappedUseCase> {
    val useCase: CoreUseCase

    val locatorName: String

    fun locateUseCase(): WrappedUseCase {
        // The cast is unchecked, so a use case of the wrong type only fails where it is used.
        return (TransitionalNativeDataAPI.shared.useCaseLocator.findUseCase(locatorName) ?: throw IllegalStateException("Unable to get required UseCase: ${CoreUseCase::class.java}")) as WrappedUseCase
    }

    suspend fun <T : Any> callAndConvertToNativeResult(useCaseCall: () -> Future<T>): Result<T> =
        suspendCancellableCoroutine { continuation ->
            try {
                // The coroutine resumes once, either from the completion handler or from the catch
                // below with the thrown error.
                useCaseCall().onComplete(
                    object: Future.CompletionHandler<T> {
                        override fun handleResult(djinniResult: DjinniResult<T>?) {
                            // A null result or a failed conversion throws inside the handler. The
                            // lambda only prints the stack trace if the coroutine was cancelled
                            // before resuming.
                            continuation.resume(djinniResult!!.convert()) {
                                it.printStackTrace()
                            }
                        }
                    }
                )
            } catch (t: Throwable) {
                continuation.resume(Result.failure(t)) {
                    it.printStackTrace()
                }
            }
        }
}
