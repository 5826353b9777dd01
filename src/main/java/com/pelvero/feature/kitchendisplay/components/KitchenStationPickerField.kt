/*
 * Renders a kitchen station dropdown by handing loading state, station list, selection and pick
 * callback to PosDropdownField, with field and item content taken from
 * ComposableSingletonsKitchenStationPickerFieldKt. Placeholder and StationName each build the same
 * bodyLarge style at PRIMARY_FONT_SIZE and differ only in their text and color.
 */
package com.pelvero.feature.kitchendisplay.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.pelvero.core.designsystem.component.picker.PosDropdownField
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.kitchen.KitchenStation
import com.pelvero.feature.kitchendisplay.R

/**
 * Both text composables use this size, so the prompt and a station name render at matching size.
 */
private val PRIMARY_FONT_SIZE = 17.sp

/**
 * Station labels show only the station name; onStationPick is passed straight through as
 * onPick.
 */
@Composable
fun KitchenStationPickerField(
    loading: Boolean,
    stations: List<KitchenStation>,
    selected: KitchenStation?,
    onStationPick: (KitchenStation) -> Unit,
    modifier: Modifier = Modifier,
) =
    PosDropdownField(
        loading = loading,
        items = stations,
        selected = selected,
        onPick = onStationPick,
        modifier = modifier,
        fieldContent = ComposableSingletonsKitchenStationPickerFieldKt.stationFieldContent,
        itemContent = ComposableSingletonsKitchenStationPickerFieldKt.stationItemContent,
    )

@Composable
internal fun Placeholder() {
    // Copies the theme's bodyLarge style and overrides only its font size.
    val style =
        AppTheme.typography.bodyLarge.copy(
            fontSize = PRIMARY_FONT_SIZE
        )

    // The onSurfaceVariant color dims the prompt next to StationName's onSurface text.
    Text(
        text = stringResource(R.string.kitchen_station_picker_choose_station),
        color = AppTheme.colorScheme.onSurfaceVariant,
        style = style,
    )
}

@Composable
internal fun StationName(name: String) {
    val style =
        AppTheme.typography.bodyLarge.copy(
            fontSize = PRIMARY_FONT_SIZE
        )

    // The onSurface color sets an actual station name apart from the dimmer placeholder prompt.
    Text(
        text = name,
        color = AppTheme.colorScheme.onSurface,
        style = style,
    )
}
