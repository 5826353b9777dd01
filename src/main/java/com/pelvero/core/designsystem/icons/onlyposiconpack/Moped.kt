/*
 * Provides the moped icon as an ImageVector extension on PelveRoIcons. It is built on the first
 * read and cached in _moped for every later read. The single path is stroked in the fixed colour
 * 0xFFFFFFFF, so it needs a darker background or a tint to show. Several moveTo subpaths form the
 * two wheels, the frame, a fork and one detached line.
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

public val PelveRoIcons.Moped: ImageVector
    get() {
        if (_moped != null) {
            return _moped!!
        }
        _moped = Builder(name = "Moped", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(stroke = SolidColor(Color(0xFFFFFFFF)),
                    strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                    strokeLineMiter = 4.0f) {
                // Two radius-2.5 wheels, a deck between them and a steering column with a handlebar.
                moveTo(3.5f, 17.0f)
                // The left wheel is centred on (6, 17). Two large-arc halves go 5 units out and 5
                // back, because a single arc back to its own start draws nothing.
                arcToRelative(2.5f, 2.5f, 0.0f, true, true, 5.0f, 0.0f)
                arcToRelative(2.5f, 2.5f, 0.0f, true, true, -5.0f, 0.0f)
                close()
                // The right wheel is centred on (18, 17), 12 units to the right of the left wheel.
                moveTo(15.5f, 17.0f)
                arcToRelative(2.5f, 2.5f, 0.0f, true, true, 5.0f, 0.0f)
                arcToRelative(2.5f, 2.5f, 0.0f, true, true, -5.0f, 0.0f)
                close()
                // The deck starts at the left wheel's right edge (8.5, 17) and runs to 13.5. It
                // then climbs to (16, 9) and on to (15, 6), where the bar turns 2.5 units right.
                moveTo(8.5f, 17.0f)
                horizontalLineTo(13.5f)
                lineTo(16.0f, 9.0f)
                lineTo(15.0f, 6.0f)
                horizontalLineTo(17.5f)
                // The fork runs from the column point (16, 9) down to (18, 14.5), which is the top
                // of the right wheel.
                moveTo(16.0f, 9.0f)
                lineTo(18.0f, 14.5f)
                // This 6-unit horizontal line at y 12 is joined to no other subpath.
                moveTo(4.0f, 12.0f)
                horizontalLineTo(10.0f)
            }
        }.build()
        return _moped!!
    }

/**
 * Holds the built vector; it is null until the first read of Moped.
 */
private var _moped: ImageVector? = null
