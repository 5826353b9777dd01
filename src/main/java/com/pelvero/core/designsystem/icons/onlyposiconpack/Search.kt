/*
 * Supplies the search icon as a cached ImageVector on PelveRoIcons. The first read builds a 24 dp
 * vector from one stroked path and stores it in _search, and later reads return that vector. The
 * path holds two subpaths, a closed circle and a separate line, both drawn in the fixed colour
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

public val PelveRoIcons.Search: ImageVector
    get() {
        if (_search != null) {
            return _search!!
        }
        _search = Builder(name = "Search", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(stroke = SolidColor(Color(0xFFFFFFFF)),
                    strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                    strokeLineMiter = 4.0f) {
                // Lens of radius 6 centred on (11, 11) with a handle running to the lower right.
                moveTo(5.0f, 11.0f)
                // The lens starts at (5, 11), its left edge. Two large-arc halves of 12 units span
                // the diameter, because one arc back to its own start draws nothing.
                arcToRelative(6.0f, 6.0f, 0.0f, true, true, 12.0f, 0.0f)
                arcToRelative(6.0f, 6.0f, 0.0f, true, true, -12.0f, 0.0f)
                close()
                // The handle starts about 6.36 from the centre, just outside the rim at radius 6,
                // so the 1.8-wide stroke still meets the lens. It runs a further 6.36 to (20, 20).
                moveTo(15.5f, 15.5f)
                lineTo(20.0f, 20.0f)
            }
        }.build()
        return _search!!
    }

/**
 * Holds the built vector; it is null until the first read of Search.
 */
private var _search: ImageVector? = null
