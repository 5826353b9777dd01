/*
 * Names the two kinds of unpairing, Local and Remote.
 */
package com.pelvero.core.model.auth

enum class UnpairReason {
    Local,

    Remote,
}
