/*
 * Builds the check-in icon as a 32 by 32 vector: a rounded square with a check mark inside, both
 * stroked 1.5 units wide in the same colour. It is cached in checkInCache, so it is built once and
 * reused.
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

private var checkInCache: ImageVector? = null

val PelveRoIcons.CheckIn: ImageVector
    get() {
        if (checkInCache != null) {
            return checkInCache!!
        }
        checkInCache = Builder(
            name = "CheckIn",
            defaultWidth = 32.0.dp,
            defaultHeight = 32.0.dp,
            viewportWidth = 32.0f,
            viewportHeight = 32.0f,
        ).apply {
            path(
                fill = null,
                stroke = SolidColor(Color(0xFF0FAE66)),
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                // The square spans 5 to 27 on both axes, 22 units a side. Each corner is a cubic
                // of radius 2.667 (7.667 minus 5) with its control points 1.473 in from the ends
                // (7.667 minus 6.194), the usual cubic approximation of a quarter circle.
                moveTo(x = 24.333f, y = 27.0f)
                horizontalLineTo(x = 7.667f)
                curveTo(x1 = 6.194f, y1 = 27.0f, x2 = 5.0f, y2 = 25.806f, x3 = 5.0f, y3 = 24.333f)
                verticalLineTo(y = 7.667f)
                curveTo(x1 = 5.0f, y1 = 6.194f, x2 = 6.194f, y2 = 5.0f, x3 = 7.667f, y3 = 5.0f)
                horizontalLineTo(x = 24.333f)
                curveTo(x1 = 25.806f, y1 = 5.0f, x2 = 27.0f, y2 = 6.194f, x3 = 27.0f, y3 = 7.667f)
                verticalLineTo(y = 24.333f)
                curveTo(x1 = 27.0f, y1 = 25.806f, x2 = 25.806f, y2 = 27.0f, x3 = 24.333f, y3 = 27.0f)
                close()
            }
            path(
                fill = null,
                stroke = SolidColor(Color(0xFF0FAE66)),
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                // The check is open. It goes 4 by 4 down to (13.667, 21), then 9.333 by 9.333 up
                // to (23, 11.667), both legs at 45 degrees, with round caps and joins.
                moveTo(x = 9.667f, y = 17.0f)
                lineTo(x = 13.667f, y = 21.0f)
                lineTo(x = 23.0f, y = 11.667f)
            }
        }.build()
        return checkInCache!!
    }
