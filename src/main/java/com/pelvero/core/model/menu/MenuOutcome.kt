package com.pelvero.core.model.menu

/**
 * Result of loading the menu:
 *
 * - [Success] carries the loaded categories
 * - [Unknown] is any other failure, with an optional title
 * - [Network] is a transport failure
 */
sealed interface MenuOutcome {
    data class Success(val categories: List<MenuCategory>) : MenuOutcome
    /**
     * The title is nullable, so a failure may carry no title at all.
     */
    data class Unknown(val title: String?) : MenuOutcome
    data object Network : MenuOutcome
}
