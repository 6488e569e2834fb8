package com.ixvetix.primemodels

import java.lang.reflect.Proxy

/**
 * A repository of which a test uses only [answers] (by method name); any other call fails the test.
 */
inline fun <reified T> fakeOf(answers: Map<String, (Array<Any?>) -> Any?> = emptyMap()): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> "fake ${T::class.java.simpleName}"
            else -> answers[method.name]?.invoke(args ?: emptyArray())
                ?: error("${T::class.java.simpleName}.${method.name} is not used by this test")
        }
    } as T
