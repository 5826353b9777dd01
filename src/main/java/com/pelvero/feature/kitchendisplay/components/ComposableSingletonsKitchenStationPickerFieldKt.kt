package com.pelvero.feature.kitchendisplay.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.pelvero.core.model.kitchen.KitchenStation

/** Shared composable content for the station picker dropdown. */
internal object ComposableSingletonsKitchenStationPickerFieldKt {
    /** Selected-value content: a placeholder when no station is chosen, otherwise its name. */
    internal val stationFieldContent: @Composable ColumnScope.(KitchenStation?) -> Unit =
        { station: KitchenStation? ->
            if (station == null) {
                // A null station means nothing is chosen yet, so a placeholder fills the field.
                Placeholder()
            } else {
                // Uses internalName like the menu rows, so the field shows the label that was
                // picked.
                StationName(station.internalName)
            }
        }

    /** Menu item content for a single station. */
    internal val stationItemContent: @Composable (KitchenStation) -> Unit =
        { station: KitchenStation ->
            StationName(station.internalName)
        }
}
