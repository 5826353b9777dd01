/*
 * Defines a 24 by 24 dp trash-can outline icon, cached the same way: the first read builds the
 * ImageVector into the private variable and later reads return it. Four stroked paths share one
 * color, a 1.8 stroke width and round caps and joins: the lid line, two inner slats, a tapered
 * body and a top handle.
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

public val PelveRoIcons.Trash: ImageVector
    get() {
        if (_Trash != null) {
            return _Trash!!
        }
        _Trash = Builder(name = "Trash", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(stroke = SolidColor(Color(0xFFEB5757)),
                    strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round, strokeLineJoin =
                    StrokeJoin.Round, strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                moveTo(4.0f, 6.0f)
                lineTo(20.0f, 6.0f)
            }
            path(stroke = SolidColor(Color(0xFFEB5757)),
                    strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round, strokeLineJoin =
                    StrokeJoin.Round, strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // Two vertical slats at x 10 and 14, each 6 units tall from y 11 to 17, placed
                // symmetrically about x = 12.
                moveTo(10.0f, 11.0f)
                lineTo(10.0f, 17.0f)
                moveTo(14.0f, 11.0f)
                lineTo(14.0f, 17.0f)
            }
            path(stroke = SolidColor(Color(0xFFEB5757)),
                    strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round, strokeLineJoin =
                    StrokeJoin.Round, strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // The body sides taper inward, from x 5 and 19 at the lid down to x 6 and 18 at y
                // 20, so the can is narrower at the bottom.
                moveTo(5.0f, 6.0f)
                lineTo(6.0f, 20.0f)
                // Each corner is a cubic curve of radius 2 whose control points sit 1.105 units
                // from the ends, about 0.5523 of the radius, which approximates a quarter circle.
                curveTo(6.0f, 21.105f, 6.895f, 22.0f, 8.0f, 22.0f)
                lineTo(16.0f, 22.0f)
                curveTo(17.105f, 22.0f, 18.0f, 21.105f, 18.0f, 20.0f)
                lineTo(19.0f, 6.0f)
            }
            path(stroke = SolidColor(Color(0xFFEB5757)),
                    strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round, strokeLineJoin =
                    StrokeJoin.Round, strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // The handle rises from the lid at x 9 and 15 up to y 2, with the same radius-2
                // rounded corners.
                moveTo(9.0f, 6.0f)
                lineTo(9.0f, 4.0f)
                curveTo(9.0f, 2.895f, 9.895f, 2.0f, 11.0f, 2.0f)
                lineTo(13.0f, 2.0f)
                curveTo(14.105f, 2.0f, 15.0f, 2.895f, 15.0f, 4.0f)
                lineTo(15.0f, 6.0f)
            }
        }
        .build()
        return _Trash!!
    }

private var _Trash: ImageVector? = null
