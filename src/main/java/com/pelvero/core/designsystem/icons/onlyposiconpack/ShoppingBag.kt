/*
 * Provides the shopping-bag icon as a cached ImageVector on PelveRoIcons. The getter builds a 24
 * dp vector on the first read, stores it in _shoppingBag and returns that instance afterwards. The
 * single stroked path combines a closed body outline with an open handle, both in the fixed colour
 * 0xFFFFFFFF.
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

public val PelveRoIcons.ShoppingBag: ImageVector
    get() {
        if (_shoppingBag != null) {
            return _shoppingBag!!
        }
        _shoppingBag = Builder(name = "ShoppingBag", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(stroke = SolidColor(Color(0xFFFFFFFF)),
                    strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                    strokeLineMiter = 4.0f) {
                // Bag body narrowing to the bottom, with a rounded handle above it.
                moveTo(5.0f, 8.0f)
                // The top edge is 14 wide at y 8. Each side tapers 1 unit inward to a 12-wide base
                // at y 21, and close() draws the left side back to (5, 8).
                horizontalLineTo(19.0f)
                lineTo(18.0f, 21.0f)
                horizontalLineTo(6.0f)
                close()
                // The handle rises 2 units from the top edge at x 9, then arcs over with radius 3
                // to x 15 and drops back to y 8. Sweep true bends the arc upward, so its top
                // reaches y 3.
                moveTo(9.0f, 8.0f)
                verticalLineTo(6.0f)
                arcToRelative(3.0f, 3.0f, 0.0f, false, true, 6.0f, 0.0f)
                verticalLineTo(8.0f)
            }
        }.build()
        return _shoppingBag!!
    }

/**
 * Holds the built vector; it is null until the first read of ShoppingBag.
 */
private var _shoppingBag: ImageVector? = null
