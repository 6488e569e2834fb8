package com.ixvetix.home.interfaces

/**
 * Told by a shelf when it has new content to show; the shelf holds it weakly.
 */
interface NewContentNotifierDelegate
