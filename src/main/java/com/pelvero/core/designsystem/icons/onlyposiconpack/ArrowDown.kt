/*
 * Builds a small down-arrow as a 10 by 12 vector in a single fill colour, cached in arrowDownCache
 * on first read. Its path is ArrowUp's flipped top to bottom, and it sets no autoMirror, so its
 * direction is the same in both layout directions.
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

private var arrowDownCache: ImageVector? = null

val PelveRoIcons.ArrowDown: ImageVector
    get() {
        if (arrowDownCache != null) {
            return arrowDownCache!!
        }
        arrowDownCache = Builder(
            name = "ArrowDown",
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
                // The first subpath is the chevron. Its tip is at (4.976, 11.36) and its inner
                // edge meets at (4.96, 9.584), so the chevron is about 1.78 units thick (11.36
                // minus 9.584).
                moveTo(x = 9.952f, y = 4.608f)
                verticalLineTo(y = 6.384f)
                lineTo(x = 4.976f, y = 11.36f)
                lineTo(x = -0.0f, y = 6.4f)
                verticalLineTo(y = 4.624f)
                lineTo(x = 4.96f, y = 9.584f)
                lineTo(x = 9.952f, y = 4.608f)
                close()
                // The second subpath is the shaft, a bar 1.312 units wide (5.632 minus 4.32)
                // running from y 0 to 10.56. It reaches into the chevron, so the two shapes
                // overlap between about y 9.58 and 10.56.
                moveTo(x = 4.32f, y = 0.0f)
                horizontalLineTo(x = 5.632f)
                verticalLineTo(y = 10.56f)
                horizontalLineTo(x = 4.32f)
                verticalLineTo(y = 0.0f)
                close()
            }
        }.build()
        return arrowDownCache!!
    }
