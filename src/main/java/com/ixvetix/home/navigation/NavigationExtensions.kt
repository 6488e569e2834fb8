package com.ixvetix.home.navigation

import android.content.Context

// No-op in this build.
fun developerMenu(context: Context, productId: String) {
}
