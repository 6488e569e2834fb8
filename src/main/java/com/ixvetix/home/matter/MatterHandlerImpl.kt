/*
 * Declares an empty class with no constructor parameters, members or supertype.
 */
package com.ixvetix.home.matter

class MatterHandlerImpl
