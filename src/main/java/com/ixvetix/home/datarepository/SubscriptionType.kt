/*
 * Names three subscription types; declaration order sets their ordinals.
 */
package com.ixvetix.home.datarepository

enum class SubscriptionType {
    RaaS,
    SmartCare,
    OdoaLite
}
