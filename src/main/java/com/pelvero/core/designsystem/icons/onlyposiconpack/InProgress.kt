/*
 * Builds the in-progress icon as a lazily created ImageVector extension on PelveRoIcons. The
 * getter returns the vector in _inProgress when it is set; otherwise it builds a 24 dp icon on a
 * 24-unit viewport, stores it and returns it. One stroked path in the fixed colour 0xFFFFFFFF-free
 * literal 0xFF4E83FF draws a full circle and two hands.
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

public val PelveRoIcons.InProgress: ImageVector
    get() {
        if (_inProgress != null) {
            return _inProgress!!
        }
        _inProgress = Builder(name = "InProgress", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(stroke = SolidColor(Color(0xFF4E83FF)),
                    strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                    strokeLineMiter = 4.0f) {
                // Clock face of radius 9 with hands at roughly twenty past.
                moveTo(3.0f, 12.0f)
                // Two large-arc halves, 18 units out and 18 back, make the full circle, because a
                // single arc that ends at its own start point draws nothing.
                arcToRelative(9.0f, 9.0f, 0.0f, true, true, 18.0f, 0.0f)
                arcToRelative(9.0f, 9.0f, 0.0f, true, true, -18.0f, 0.0f)
                close()
                // The hands start 5 above the centre and meet at (12, 12), then turn 3.5 right and
                // 2 down as one subpath, so the round join smooths the corner.
                moveTo(12.0f, 7.0f)
                verticalLineTo(12.0f)
                lineTo(15.5f, 14.0f)
            }
        }.build()
        return _inProgress!!
    }

/**
 * Holds the built vector; it is null until the first read of InProgress.
 */
private var _inProgress: ImageVector? = null
