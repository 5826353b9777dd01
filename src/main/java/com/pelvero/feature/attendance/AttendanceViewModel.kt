package com.pelvero.feature.attendance

/**
 * Private to this file, so log calls here share this one tag.
 */
private const val TAG = "Attendance"
