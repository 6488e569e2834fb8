package com.ixvetix.irobotdata.foundation.util

import kotlinx.serialization.json.Json

/** The Json the foundation's requests decode replies with: fields the models lack are skipped. */
val commonJson = Json { ignoreUnknownKeys = true }
