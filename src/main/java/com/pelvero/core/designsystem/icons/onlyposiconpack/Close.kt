/*
 * Builds a 24 by 24 dp white X from two 2.5-wide strokes on the first read only and keeps it in a
 * file-private cache.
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

public val PelveRoIcons.Close: ImageVector
    get() {
        if (_close != null) {
            return _close!!
        }
        _close = Builder(name = "Close", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(stroke = SolidColor(Color(0xFFFFFFFF)),
                    strokeLineWidth = 2.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 4.0f) {
                // Both strokes share one path, and the second moveTo starts a new subpath, so the
                // diagonals are never joined. Each diagonal spans 6 to 18, and the 6-unit margins
                // centre the X on 12,12.
                moveTo(6.0f, 6.0f)
                lineTo(18.0f, 18.0f)
                moveTo(18.0f, 6.0f)
                lineTo(6.0f, 18.0f)
            }
        }.build()
        return _close!!
    }

private var _close: ImageVector? = null
