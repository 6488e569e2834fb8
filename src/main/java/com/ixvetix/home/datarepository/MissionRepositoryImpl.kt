package com.ixvetix.home.datarepository

/**
 * Both constants are private to this file, so nothing outside it can use them.
 */
private const val FCM_SUFFIX = "_fcm"
private const val TAG = "MissionRepositoryImpl"
