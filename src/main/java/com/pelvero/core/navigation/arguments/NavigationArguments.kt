/*
 * Declares the REQUESTED_TAB constant, whose value is an argument key string.
 */
package com.pelvero.core.navigation.arguments

const val REQUESTED_TAB = "requestedTab"
