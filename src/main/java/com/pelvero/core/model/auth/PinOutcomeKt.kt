@file:JvmName("PinOutcomeKt")

package com.pelvero.core.model.auth

/** Number of digits in an employee PIN. */
public const val PIN_LENGTH: Int = 4
