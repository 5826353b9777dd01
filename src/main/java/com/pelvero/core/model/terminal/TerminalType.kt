/*
 * Names the three terminal types, including an Unknown case.
 */
package com.pelvero.core.model.terminal

enum class TerminalType {
    Pos,
    Kitchen,
    Unknown,
}
