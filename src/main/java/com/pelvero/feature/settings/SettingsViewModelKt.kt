@file:JvmName("SettingsViewModelKt")

package com.pelvero.feature.settings

/** Permission that gates the manager-only settings actions. */
internal const val MANAGER_GATE_PERMISSION = "ManagementTerminalPair"

/** Highest valid TCP port. */
private const val MAX_PORT = 65535

/** Two-digit, zero-padded clock field width ("07", "30"). */
private const val TIME_DIGIT_WIDTH = 2

/** Fixed label for the test ticket's items row. */
private const val TEST_TICKET_LABEL = "Test print"

/** Brand text printed on the test ticket. */
private const val TEST_TICKET_BRAND = "PelveRo"
