/*
 * Keeps the keypad apply button's label in one shared composable lambda, created once with the
 * object and reused by every caller.
 */
package com.pelvero.core.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvero.core.ui.R

/** Button content showing the keypad apply label. */
object ComposableSingletonsAmountKeypadDialog {

  val applyLabel: @Composable RowScope.() -> Unit =
    @Composable { Text(stringResource(R.string.amount_keypad_apply)) }

}
