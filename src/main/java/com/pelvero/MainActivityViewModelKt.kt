package com.pelvero

import kotlin.time.Duration.Companion.seconds

// Stop timeout for WhileSubscribed state flows.
internal val STATE_FLOW_STOP_TIMEOUT_MS: Long = 5.seconds.inWholeMilliseconds
