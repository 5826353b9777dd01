/*
 * Builds a 32 by 32 dp icon on the first read and hands back the same instance on every later
 * read. The getter checks a file-private cache and runs the builder only while that cache is null.
 * The image is three stroked paths in one colour: a rounded square outline with an X inside it.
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

public val PelveRoIcons.CheckOut: ImageVector
    get() {
        if (_checkOut != null) {
            return _checkOut!!
        }
        _checkOut = Builder(name = "CheckOut", defaultWidth = 32.0.dp, defaultHeight =
                32.0.dp, viewportWidth = 32.0f, viewportHeight = 32.0f).apply {
            // The outline runs from 5 to 27 on both axes, and each corner curve spans 2.667 units
            // (7.667 minus 5). Half of the 1.5-wide stroke is 0.75, so the stroke keeps well
            // inside the 32-unit viewport.
            path(stroke = SolidColor(Color(0xFFF55839)),
                    strokeLineWidth = 1.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                    strokeLineMiter = 4.0f) {
                moveTo(7.667f, 5.0f)
                horizontalLineTo(24.333f)
                curveTo(25.806f, 5.0f, 27.0f, 6.194f, 27.0f, 7.667f)
                verticalLineTo(24.333f)
                curveTo(27.0f, 25.806f, 25.806f, 27.0f, 24.333f, 27.0f)
                horizontalLineTo(7.667f)
                curveTo(6.194f, 27.0f, 5.0f, 25.806f, 5.0f, 24.333f)
                verticalLineTo(7.667f)
                curveTo(5.0f, 6.194f, 6.194f, 5.0f, 7.667f, 5.0f)
                close()
            }
            // The two diagonals share their ends at 11.667 and 20.333, each 4.333 from the centre
            // at 16, so the X sits centred in the square.
            path(stroke = SolidColor(Color(0xFFF55839)),
                    strokeLineWidth = 1.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 4.0f) {
                moveTo(20.333f, 11.667f)
                lineTo(11.667f, 20.333f)
            }
            path(stroke = SolidColor(Color(0xFFF55839)),
                    strokeLineWidth = 1.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 4.0f) {
                moveTo(11.667f, 11.667f)
                lineTo(20.333f, 20.333f)
            }
        }.build()
        return _checkOut!!
    }

private var _checkOut: ImageVector? = null
