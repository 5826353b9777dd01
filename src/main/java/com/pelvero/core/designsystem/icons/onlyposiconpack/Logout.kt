/*
 * Defines the logout icon as a cached ImageVector on PelveRoIcons. The first read builds a 24 dp
 * vector on a 24-unit viewport and stores it in _logout, and later reads return that same
 * instance. One stroked path holds three open subpaths, each started by moveTo, so nothing is
 * filled and no edge joins the frame to the arrow.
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

public val PelveRoIcons.Logout: ImageVector
    get() {
        if (_logout != null) {
            return _logout!!
        }
        _logout = Builder(name = "Logout", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(stroke = SolidColor(Color(0xFF4E83FF)),
                    strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                    strokeLineMiter = 4.0f) {
                // Door frame open on the right, with an arrow leaving through it.
                moveTo(10.0f, 4.0f)
                // The frame runs from (10, 4) left to x 5, down 16 units and back right to x 10,
                // which leaves its right side open.
                horizontalLineTo(5.0f)
                verticalLineTo(20.0f)
                horizontalLineTo(10.0f)
                // The arrowhead is two 4-by-4 diagonals that meet at the tip (19, 12).
                moveTo(15.0f, 8.0f)
                lineTo(19.0f, 12.0f)
                lineTo(15.0f, 16.0f)
                // The shaft restarts at the tip and runs 10 units left, ending at x 9, one unit
                // inside the frame's open edge at x 10.
                moveTo(19.0f, 12.0f)
                horizontalLineTo(9.0f)
            }
        }.build()
        return _logout!!
    }

/**
 * Holds the built vector; it is null until the first read of Logout.
 */
private var _logout: ImageVector? = null
