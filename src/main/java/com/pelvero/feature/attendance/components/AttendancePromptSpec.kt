package com.pelvero.feature.attendance.components

/**
 * Pure state describing an attendance prompt: its title, the input placeholder,
 * the current input text and whether confirming is enabled.
 */
data class AttendancePromptSpec(
    val title: String,
    val placeholder: String,
    val text: String,
    val confirmEnabled: Boolean,
)
