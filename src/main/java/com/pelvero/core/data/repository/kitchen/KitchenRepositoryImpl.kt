package com.pelvero.core.data.repository.kitchen

/**
 * File-private, so this tag cannot be shared outside this file.
 */
private const val TAG = "KitchenRepository"
