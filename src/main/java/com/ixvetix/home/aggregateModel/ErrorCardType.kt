/*
 * Two kinds of card: errors and health reminders.
 */
package com.ixvetix.home.aggregateModel

enum class ErrorCardType {
    Error,
    HealthReminder
}
