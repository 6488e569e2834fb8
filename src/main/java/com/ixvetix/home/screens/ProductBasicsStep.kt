/*
 * Four step values, visible only within this module because the enum is internal.
 */
package com.ixvetix.home.screens

internal enum class ProductBasicsStep {
  PRODUCT_BASICS,
  ROBOT_BASICS_MOP,
  ROBOT_BASICS_MOP_WITH_NMZ,
  NMZ,
}
