/*
 * Converts kitchen board load errors into display text during composition. boardErrorText picks
 * copy by error kind and hands rejected actions to actionRejectedText, which maps each action
 * error code to a string resource.
 */
package com.pelvero.feature.kitchendisplay.board

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.pelvero.core.model.kitchen.KitchenActionError
import com.pelvero.feature.kitchendisplay.R

/**
 * Maps a [KitchenBoardContract.LoadError] to user-facing copy.
 */
@Composable
fun KitchenBoardContract.LoadError.boardErrorText(): String =
    when (val error = this) {
        // An Unknown error shows its own detail when that is non-null. The generic unknown string
        // appears only when detail is null.
        KitchenBoardContract.LoadError.Network  -> stringResource(R.string.kitchen_board_error_network)
        is KitchenBoardContract.LoadError.ActionRejected -> actionRejectedText(error.code)
        is KitchenBoardContract.LoadError.Unknown        -> error.detail ?: stringResource(R.string.kitchen_board_error_unknown)
    }

/** Maps a known [KitchenActionError] code to operator-facing copy. */
@Composable
private fun actionRejectedText(code: KitchenActionError): String =
    when (code) {
        KitchenActionError.ItemsNotCompleted ->
            stringResource(R.string.kitchen_board_error_action_items_not_completed)
        KitchenActionError.NotReady          ->
            stringResource(R.string.kitchen_board_error_action_not_ready)
        KitchenActionError.NotInProgress     ->
            stringResource(R.string.kitchen_board_error_action_not_in_progress)
        // NotFound and ItemNotFound share the stale-ticket message. Any other code falls through
        // to the generic unknown string.
        KitchenActionError.NotFound, KitchenActionError.ItemNotFound ->
            stringResource(R.string.kitchen_board_error_action_ticket_stale)
        else -> stringResource(R.string.kitchen_board_error_unknown)
    }
