package com.pelvero.core.designsystem.component.tabs

/**
 * Visual size preset for [PosFilterTabs].
 */
enum class PosFilterTabsSize {
    /**
     * Default size: generous horizontal padding, tabs sized to their text.
     */
    Default,

    /**
     * Narrower size: rounded-corner pills with less horizontal padding,
     * tabs sized to their text like Default.
     */
    Compact,

    /**
     * Horizontal-fill size: the whole Row is `fillMaxWidth` and each tab is
     * weighted so they split the available width evenly. Uses the same
     * primary border + primary text selection styling as Default/Compact.
     */
    FillWidth,
}
