/*
 * Writes test log lines through SLF4J, naming each logger "irbt-data-" plus up to ten characters
 * of a class's simple name; the companion method logs through class- and companion-named loggers,
 * the instance method through two identically named ones.
 */
package com.ixvetix.irobotdata

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class LibraryInitializer {
    companion object {
        fun logFromDataLibrary() {
            val klassName = LibraryInitializer::class.java.simpleName
            // take(10) trims "LibraryInitializer" to "LibraryIni", giving the logger name
            // "irbt-data-LibraryIni".
            val slf4jLogger: Logger = LoggerFactory.getLogger("irbt-data-${klassName.take(10)}")

            // Second logger is named after the companion object's class
            val companionName = Companion::class.java.simpleName
            // "Companion" has nine characters, so take(10) leaves it whole.
            val comLogger: Logger = LoggerFactory.getLogger("irbt-data-${companionName.take(10)}")

            slf4jLogger.info("(Random) from Slf4jLogger (from data library)")
            comLogger.info("(Random) from a different logger")
        }

        val testLibString: String
            get() = "Hello Library"
    }

    fun logFromClassOfDataLibrary() {
        val slf4jLogger: Logger =
            LoggerFactory.getLogger("irbt-data-${LibraryInitializer::class.java.simpleName.take(10)}")
        val anotherLogger: Logger =
            LoggerFactory.getLogger("irbt-data-${LibraryInitializer::class.java.simpleName.take(10)}")

        slf4jLogger.info("(Random) from Slf4jLogger (from data library) - class")
        anotherLogger.info("(Random) from a different logger - class")
    }
}
