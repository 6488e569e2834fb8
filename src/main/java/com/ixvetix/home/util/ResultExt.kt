/*
 * Merges several kotlin Result values into one Result or one error. Each combineResults overload
 * unwraps its inputs with getOrThrow in argument order, so the first failure found stops the work
 * before transform runs and comes back as Result.failure. CancellationException is rethrown
 * instead of being wrapped. The anyError overloads return the first exception among nullable
 * results, also in argument order. The flatMap extension passes a success value to transform to
 * get a Flow, and for a failure returns a one-item Flow holding that same exception.
 */
package com.ixvetix.home.util

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Worked case: with a = failure(X) and b = failure(Y) the result is failure(X), because a is
 * unwrapped first, and transform is never called.
 */
suspend inline fun <A, B, R> combineResults(
    a: Result<A>,
    b: Result<B>,
    transform: suspend (A, B) -> R,
): Result<R> {
    return try {
        // An exception thrown by transform, other than cancellation, is caught as well and returned
        // as a failure, so callers get one Result for both input errors and transform errors.
        Result.success(transform(a.getOrThrow(), b.getOrThrow()))
    } catch (e: CancellationException) {
        // This is caught before Throwable so that cancelling the calling coroutine keeps
        // propagating instead of turning into a failure value that the caller might ignore.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

suspend inline fun <A, B, C, R> combineResults(
    a: Result<A>,
    b: Result<B>,
    c: Result<C>,
    transform: suspend (A, B, C) -> R,
): Result<R> {
    return try {
        // The same rule holds as in the two-input version: the leftmost failure wins and the later
        // inputs are not unwrapped.
        Result.success(transform(a.getOrThrow(), b.getOrThrow(), c.getOrThrow()))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

suspend inline fun <A, B, C, D, R> combineResults(
    a: Result<A>,
    b: Result<B>,
    c: Result<C>,
    d: Result<D>,
    transform: suspend (A, B, C, D) -> R,
): Result<R> {
    return try {
        Result.success(transform(a.getOrThrow(), b.getOrThrow(), c.getOrThrow(), d.getOrThrow()))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

suspend inline fun <A, B, C, D, E, R> combineResults(
    a: Result<A>,
    b: Result<B>,
    c: Result<C>,
    d: Result<D>,
    e: Result<E>,
    transform: suspend (A, B, C, D, E) -> R,
): Result<R> {
    return try {
        Result.success(
            transform(
                a.getOrThrow(),
                b.getOrThrow(),
                c.getOrThrow(),
                d.getOrThrow(),
                e.getOrThrow(),
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

suspend inline fun <A, B, C, D, E, F, R> combineResults(
    a: Result<A>,
    b: Result<B>,
    c: Result<C>,
    d: Result<D>,
    e: Result<E>,
    f: Result<F>,
    transform: suspend (A, B, C, D, E, F) -> R,
): Result<R> {
    return try {
        Result.success(
            transform(
                a.getOrThrow(),
                b.getOrThrow(),
                c.getOrThrow(),
                d.getOrThrow(),
                e.getOrThrow(),
                f.getOrThrow(),
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

/**
 * The seven-input version unwraps into locals before calling transform, and its order and outcome
 * match the shorter overloads.
 */
suspend inline fun <T1, T2, T3, T4, T5, T6, T7, R> combineResults(
    t1: Result<T1>,
    t2: Result<T2>,
    t3: Result<T3>,
    t4: Result<T4>,
    t5: Result<T5>,
    t6: Result<T6>,
    t7: Result<T7>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7) -> R,
): Result<R> = try {
    val v1 = t1.getOrThrow()
    val v2 = t2.getOrThrow()
    val v3 = t3.getOrThrow()
    val v4 = t4.getOrThrow()
    val v5 = t5.getOrThrow()
    val v6 = t6.getOrThrow()
    val v7 = t7.getOrThrow()
    Result.success(transform(v1, v2, v3, v4, v5, v6, v7))
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    Result.failure(e)
}

// Chúng ta đang kiểm tra các kết quả được truyền vào
// Nếu bất kỳ kết quả nào là Failure, chúng ta trả về ngoại lệ đó
fun <A, B> anyError(a: Result<A>?, b: Result<B>?): Throwable? =
    a?.exceptionOrNull() ?: b?.exceptionOrNull()

/**
 * A null argument counts as no error, and if every argument is null or successful the result is
 * null.
 */
fun <A, B, C> anyError(a: Result<A>?, b: Result<B>?, c: Result<C>?): Throwable? =
    a?.exceptionOrNull() ?: b?.exceptionOrNull() ?: c?.exceptionOrNull()

/**
 * Worked case: with a = success, b = null and c = failure(Z), the result is Z, and d is not
 * checked.
 */
fun <A, B, C, D> anyError(a: Result<A>?, b: Result<B>?, c: Result<C>?, d: Result<D>?): Throwable? =
    a?.exceptionOrNull() ?: b?.exceptionOrNull()
    ?: c?.exceptionOrNull() ?: d?.exceptionOrNull()

fun <A, B, C, D, E> anyError(
    a: Result<A>?, b: Result<B>?, c: Result<C>?, d: Result<D>?, e: Result<E>?,
): Throwable? = a?.exceptionOrNull() ?: b?.exceptionOrNull()
?: c?.exceptionOrNull() ?: d?.exceptionOrNull() ?: e?.exceptionOrNull()

/**
 * Helper extension – flat‑map for Result that maps a successful value to a Flow of downstream results.
 * Allows chaining dependent calls using coroutines.
 */
suspend inline fun <T, R> Result<T>.flatMap(
    crossinline transform: suspend (T) -> Flow<Result<R>>,
): Flow<Result<R>> = if (isSuccess) transform(getOrThrow())
else flowOf(Result.failure<R>(exceptionOrNull()!!))
