/*
 * Defines three named starting routes as plain enum constants carrying no data.
 */
package com.ixvetix.home.screens

enum class ProductBasicsStartRoute {
    START_CLEANING,
    NAVIGATE_MOP,
    NAVIGATE_MOP_WITH_NMZ,
}
