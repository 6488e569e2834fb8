/*
 * Receiver for the end-job notification action; all handling comes from its base.
 */
package com.ixvetix.home.notifications

class EndJobNotificationActionReceiver : PushNotificationActionReceiver()
