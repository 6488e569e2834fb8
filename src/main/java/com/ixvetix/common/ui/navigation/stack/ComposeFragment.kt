/*
 * Declares an empty interface with no members or behavior.
 */
package com.ixvetix.common.ui.navigation.stack

interface ComposeFragment
