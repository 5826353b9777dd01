/*
 * Defines a 32 by 32 dp stroked icon of two opposed arrows as a lazily built ImageVector extension
 * on PelveRoIcons. On first read the getter builds the vector, stores it in a private file-level
 * variable and returns it; every later read returns that same instance, so the paths are built
 * only once.
 */
package com.pelvero.core.designsystem.icons.onlyposiconpack

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import com.pelvero.core.designsystem.icons.PelveRoIcons

public val PelveRoIcons.SwitchStation: ImageVector
    get() {
        if (_SwitchStation != null) {
            return _SwitchStation!!
        }
        // Viewport and default size are equal, so one path unit maps to one dp at the default
        // size.
        _SwitchStation = Builder(name = "SwitchStation", defaultWidth = 32.0.dp, defaultHeight =
                32.0.dp, viewportWidth = 32.0f, viewportHeight = 32.0f).apply {
            path(stroke = SolidColor(Color(0xFF4E83FF)),
                    strokeLineWidth = 1.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin =
                    StrokeJoin.Round, strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // Upper arrow: a shaft along y = 12 from x 5.667 to 24.333, then a head of two
                // strokes meeting at the shaft tip, each reaching 4 units back and 4 up or down.
                moveTo(5.667f, 12.0f)
                horizontalLineTo(24.333f)
                moveTo(20.333f, 8.0f)
                lineTo(24.333f, 12.0f)
                lineTo(20.333f, 16.0f)
            }
            path(stroke = SolidColor(Color(0xFF4E83FF)),
                    strokeLineWidth = 1.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin =
                    StrokeJoin.Round, strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // Lower arrow mirrors the upper one, pointing left along y = 20.
                moveTo(26.333f, 20.0f)
                horizontalLineTo(7.667f)
                moveTo(11.667f, 16.0f)
                lineTo(7.667f, 20.0f)
                lineTo(11.667f, 24.0f)
            }
        }
        .build()
        return _SwitchStation!!
    }

private var _SwitchStation: ImageVector? = null
