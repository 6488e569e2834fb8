/*
 * Receiver for the continue-cleaning notification action, inheriting all handling from its base.
 */
package com.ixvetix.home.notifications

class ResumeJobNotificationActionReceiver : PushNotificationActionReceiver()
