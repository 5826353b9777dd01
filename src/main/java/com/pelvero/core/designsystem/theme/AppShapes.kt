/*
 * Supplies the Material 3 shape set for PosTheme, using library defaults for each size except
 * large, which gets 20 dp rounded corners.
 */
package com.pelvero.core.designsystem.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val PosShapes = Shapes(
    extraSmall = ShapeDefaults.ExtraSmall,
    small = ShapeDefaults.Small,
    medium = ShapeDefaults.Medium,
    large = RoundedCornerShape(20.dp),
    extraLarge = ShapeDefaults.ExtraLarge,
)
