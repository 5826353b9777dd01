/*
 * Holds one composable lambda, created once with the object, that renders the picker's
 * start-button label text from the kitchen display string resources.
 */
package com.pelvero.feature.kitchendisplay.picker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.pelvero.feature.kitchendisplay.R

internal object ComposableSingletonsKitchenStationPickerScreenKt {
  /** Label content of the picker's start button. */
  internal val startButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.kitchen_station_picker_start))
  }
}
