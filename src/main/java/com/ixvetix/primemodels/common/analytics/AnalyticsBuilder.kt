/*
 * Declares a chainable key-value property builder in which each add method takes a key and a value
 * and returns an AnalyticsBuilder so that calls can be chained.
 */
package com.ixvetix.primemodels.common.analytics

@Suppress("unused")
interface AnalyticsBuilder {

    fun addString(key: String, value: String): AnalyticsBuilder

    fun addStringList(key: String, value: ArrayList<String>?): AnalyticsBuilder

    fun addBool(key: String, value: Boolean): AnalyticsBuilder

    fun addDouble(key: String, value: Double): AnalyticsBuilder

    fun addInt(key: String, value: Int): AnalyticsBuilder

    fun addOptionalInt(key: String, value: Int?): AnalyticsBuilder

    fun logs(): String

    fun builder(): Any
}
