/*
 * Supplies the menu icon as a lazily built ImageVector cached in _menu. The PelveRoIcons.Menu
 * getter builds a 24 dp icon on a 24-unit viewport on the first read and returns the stored vector
 * afterwards. Each bar is its own subpath started with moveTo, so no lines join the bars and round
 * caps finish both ends of each one.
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

public val PelveRoIcons.Menu: ImageVector
    get() {
        if (_menu != null) {
            return _menu!!
        }
        _menu = Builder(name = "Menu", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(stroke = SolidColor(Color(0xFF4E83FF)),
                    strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                    strokeLineMiter = 4.0f) {
                // Three equal bars, 16 wide, at y 6, 12 and 18.
                moveTo(4.0f, 6.0f)
                // The bars span x 4 to 20, which leaves 4 units of margin on each side; the
                // 1.8-wide round caps carry the ink 0.9 past each end.
                horizontalLineTo(20.0f)
                moveTo(4.0f, 12.0f)
                horizontalLineTo(20.0f)
                moveTo(4.0f, 18.0f)
                horizontalLineTo(20.0f)
            }
        }.build()
        return _menu!!
    }

/**
 * Holds the built vector; it is null until the first read of Menu.
 */
private var _menu: ImageVector? = null
