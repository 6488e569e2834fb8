/*
 * Lists the four status categories that StatusType.toState maps onto robot card states.
 */
package com.ixvetix.home.robotstatus

enum class StatusType { Ready, NoMopAttached, ConditionalReady, Error }
