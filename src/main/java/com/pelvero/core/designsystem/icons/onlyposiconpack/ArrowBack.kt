/*
 * Builds the back-arrow icon as a 24 by 24 filled vector and keeps it in arrowBackCache. The first
 * read of PelveRoIcons.ArrowBack builds it, and later reads return that same ImageVector.
 * autoMirror is set, so Compose draws it flipped in a right-to-left layout and the arrow points
 * the other way.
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

private var arrowBackCache: ImageVector? = null

val PelveRoIcons.ArrowBack: ImageVector
    get() {
        if (arrowBackCache != null) {
            return arrowBackCache!!
        }
        arrowBackCache = Builder(
            name = "ArrowBack",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = true,
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                // One closed outline. The shaft runs from x 20 back to 7.83 between y 11 and 13.
                // The head's tip sits at (4, 12), reached by the minus 8 step from (12, 4), and
                // the 5.59 and 1.41 steps form the head's inner edges.
                moveTo(x = 20.0f, y = 11.0f)
                horizontalLineTo(x = 7.83f)
                lineToRelative(dx = 5.59f, dy = -5.59f)
                lineTo(x = 12.0f, y = 4.0f)
                lineToRelative(dx = -8.0f, dy = 8.0f)
                lineToRelative(dx = 8.0f, dy = 8.0f)
                lineToRelative(dx = 1.41f, dy = -1.41f)
                lineTo(x = 7.83f, y = 13.0f)
                horizontalLineTo(x = 20.0f)
                verticalLineToRelative(dy = -2.0f)
                close()
            }
        }.build()
        return arrowBackCache!!
    }
