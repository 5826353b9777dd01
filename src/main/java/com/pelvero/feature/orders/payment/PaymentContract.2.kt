package com.pelvero.feature.orders.payment

/** A buyer PIB is 9 digits long. */
public const val PIB_LENGTH: Int = 9
