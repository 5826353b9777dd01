/*
 * Provides the restaurant icon as a lazily built ImageVector on PelveRoIcons, cached in
 * _restaurant after the first read. One path stroked in the fixed colour 0xFFFFFFFF draws every
 * part as a separate open subpath: three tines, a curved base joining them, a handle and a blade
 * outline.
 */
package com.pelvero.core.designsystem.icons.onlyposiconpack

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import com.pelvero.core.designsystem.icons.PelveRoIcons

public val PelveRoIcons.Restaurant: ImageVector
    get() {
        if (_restaurant != null) {
            return _restaurant!!
        }
        _restaurant = Builder(name = "Restaurant", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(stroke = SolidColor(Color(0xFFFFFFFF)),
                    strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                    strokeLineMiter = 4.0f) {
                // Fork on the left (three tines over a stem), knife on the right.
                moveTo(5.0f, 3.0f)
                // Each tine is 5 units long, at x 5, 7 and 9, which places them 2 apart.
                verticalLineTo(8.0f)
                moveTo(7.0f, 3.0f)
                verticalLineTo(8.0f)
                moveTo(9.0f, 3.0f)
                verticalLineTo(8.0f)
                moveTo(5.0f, 8.0f)
                // Two cubic curves bow down from the outer tine ends at y 8 to (7, 10.5) and back
                // up again, forming the fork's base.
                curveTo(5.0f, 9.7f, 5.9f, 10.5f, 7.0f, 10.5f)
                curveTo(8.1f, 10.5f, 9.0f, 9.7f, 9.0f, 8.0f)
                // The handle drops from the lowest point of the base, (7, 10.5), to y 21.
                moveTo(7.0f, 10.5f)
                verticalLineTo(21.0f)
                // The knife spine runs from (16, 21) up to y 3. A curve then goes out to (19, 11)
                // and a straight edge comes back to x 16, leaving the shape open below.
                moveTo(16.0f, 21.0f)
                verticalLineTo(3.0f)
                curveTo(18.2f, 4.3f, 19.0f, 7.5f, 19.0f, 11.0f)
                horizontalLineTo(16.0f)
            }
        }.build()
        return _restaurant!!
    }

/**
 * Holds the built vector; it is null until the first read of Restaurant.
 */
private var _restaurant: ImageVector? = null
