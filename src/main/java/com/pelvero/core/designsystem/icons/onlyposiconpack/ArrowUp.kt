/*
 * Builds a small up-arrow as a 10 by 12 vector in a single fill colour, cached in arrowUpCache on
 * first read. Every y value is ArrowDown's mirrored as 11.36 minus y. For example, the chevron
 * corner at 4.608 becomes 6.752 and the shaft end at 10.56 becomes 0.8, so changes to one arrow
 * must be mirrored into the other.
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

private var arrowUpCache: ImageVector? = null

val PelveRoIcons.ArrowUp: ImageVector
    get() {
        if (arrowUpCache != null) {
            return arrowUpCache!!
        }
        arrowUpCache = Builder(
            name = "ArrowUp",
            defaultWidth = 10.0.dp,
            defaultHeight = 12.0.dp,
            viewportWidth = 10.0f,
            viewportHeight = 12.0f,
        ).apply {
            path(
                fill = SolidColor(Color(0xFF4E83FF)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                // The chevron's tip is at (4.976, 0), and its inner edge meets at (4.96, 1.776).
                moveTo(x = 9.952f, y = 6.752f)
                verticalLineTo(y = 4.976f)
                lineTo(x = 4.976f, y = 0.0f)
                lineTo(x = -0.0f, y = 4.96f)
                verticalLineTo(y = 6.736f)
                lineTo(x = 4.96f, y = 1.776f)
                lineTo(x = 9.952f, y = 6.752f)
                close()
                // The shaft runs up from y 11.36 to 0.8 and overlaps the chevron near its inner
                // edge.
                moveTo(x = 4.32f, y = 11.36f)
                horizontalLineTo(x = 5.632f)
                verticalLineTo(y = 0.8f)
                horizontalLineTo(x = 4.32f)
                verticalLineTo(y = 11.36f)
                close()
            }
        }.build()
        return arrowUpCache!!
    }
