/*
 * Defines the star icon as a lazily built ImageVector on PelveRoIcons, cached in _star after the
 * first read. One closed, stroked path of ten straight segments alternates between outer and inner
 * points, and the round join softens every corner. The stroke colour is fixed at 0xFF4E83FF, the
 * same literal as midnightAccent2.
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

public val PelveRoIcons.Star: ImageVector
    get() {
        if (_star != null) {
            return _star!!
        }
        _star = Builder(name = "Star", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(stroke = SolidColor(Color(0xFF4E83FF)),
                    strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                    strokeLineMiter = 4.0f) {
                // Five-pointed star, outer points on a radius-9 circle around (12, 12).
                moveTo(12.0f, 3.0f)
                // The points run clockwise from the top (12, 3), and the outline mirrors about x
                // 12; for example, 14.6 and 9.4 are each 2.6 from that line.
                lineTo(14.6f, 8.9f)
                lineTo(21.0f, 9.5f)
                lineTo(16.2f, 13.8f)
                lineTo(17.6f, 20.1f)
                lineTo(12.0f, 16.9f)
                lineTo(6.4f, 20.1f)
                lineTo(7.8f, 13.8f)
                lineTo(3.0f, 9.5f)
                lineTo(9.4f, 8.9f)
                // close() joins (9.4, 8.9) back to the top point, so that corner also gets a round
                // join.
                close()
            }
        }.build()
        return _star!!
    }

/**
 * Holds the built vector; it is null until the first read of Star.
 */
private var _star: ImageVector? = null
