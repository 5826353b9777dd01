/*
 * Builds the backspace icon as a 64 by 64 vector made only of strokes: a key outline and an X
 * inside it, all 4 units wide with no fill. It is cached in backspaceCache, so the builder runs
 * only on the first read and later reads reuse the instance. The image sets no autoMirror, so its
 * point stays on the left in every layout direction.
 */
package com.pelvero.core.designsystem.icons.onlyposiconpack

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import com.pelvero.core.designsystem.icons.PelveRoIcons

private var backspaceCache: ImageVector? = null

val PelveRoIcons.Backspace: ImageVector
    get() {
        if (backspaceCache != null) {
            return backspaceCache!!
        }
        backspaceCache = Builder(
            name = "Backspace",
            defaultWidth = 64.0.dp,
            defaultHeight = 64.0.dp,
            viewportWidth = 64.0f,
            viewportHeight = 64.0f,
        ).apply {
            // The outline's point is on the left. Straight edges run from (21.342, 49.085) to
            // (8.13, 36.315) and from (8.13, 27.687) up to (21.342, 14.916), with a curve around x
            // 5.69 rounding the tip. The right side is a rectangle from x 26.902 to 55.667 with
            // corners about 6.67 units round (55.667 minus 49). The round join keeps the corners
            // soft under the 4-unit stroke.
            path(
                fill = null,
                stroke = SolidColor(Color.Black),
                strokeLineWidth = 4.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                moveTo(x = 21.342f, y = 49.085f)
                lineTo(x = 8.13f, y = 36.315f)
                curveTo(
                    x1 = 5.69f,
                    y1 = 33.956f,
                    x2 = 5.69f,
                    y2 = 30.045f,
                    x3 = 8.13f,
                    y3 = 27.687f,
                )
                lineTo(x = 21.342f, y = 14.916f)
                curveTo(
                    x1 = 22.834f,
                    y1 = 13.473f,
                    x2 = 24.827f,
                    y2 = 12.668f,
                    x3 = 26.902f,
                    y3 = 12.668f,
                )
                horizontalLineTo(x = 49.0f)
                curveTo(x1 = 52.682f, y1 = 12.668f, x2 = 55.667f, y2 = 15.653f, x3 = 55.667f, y3 = 19.335f)
                verticalLineTo(y = 44.668f)
                curveTo(x1 = 55.667f, y1 = 48.349f, x2 = 52.682f, y2 = 51.335f, x3 = 49.0f, y3 = 51.335f)
                horizontalLineTo(x = 26.902f)
                curveTo(x1 = 24.827f, y1 = 51.333f, x2 = 22.834f, y2 = 50.527f, x3 = 21.342f, y3 = 49.085f)
                close()
            }
            // This is the first bar of the X, a diagonal from (45, 23.333) to (27.667, 40.666). It
            // moves 17.333 in each direction, so it lies at 45 degrees, and round caps soften both
            // ends.
            path(
                fill = null,
                stroke = SolidColor(Color.Black),
                strokeLineWidth = 4.0f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                moveTo(x = 45.0f, y = 23.333f)
                lineTo(x = 27.667f, y = 40.666f)
            }
            // This is the second bar, which mirrors the first. The two bars cross at about (36.33,
            // 32), the midpoint of both.
            path(
                fill = null,
                stroke = SolidColor(Color.Black),
                strokeLineWidth = 4.0f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                moveTo(x = 27.667f, y = 23.333f)
                lineTo(x = 45.0f, y = 40.666f)
            }
        }.build()
        return backspaceCache!!
    }
