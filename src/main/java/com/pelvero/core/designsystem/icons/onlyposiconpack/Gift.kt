/*
 * Builds a 24 by 24 dp gift outline once and caches it in a file-private variable. One stroked
 * path holds several subpaths, each begun by a moveTo: the box body, the lid, the centre ribbon
 * and two bow loops.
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

public val PelveRoIcons.Gift: ImageVector
    get() {
        if (_gift != null) {
            return _gift!!
        }
        _gift = Builder(name = "Gift", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(stroke = SolidColor(Color(0xFF1A1A1A)),
                    strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                    strokeLineMiter = 4.0f) {
                // The body runs from 20,12 down to 20,22, across to 4,22 and back up to 4,12. It
                // is left open at the top because the lid's bottom edge at y = 12 closes it.
                moveTo(20.0f, 12.0f)
                verticalLineToRelative(10.0f)
                horizontalLineTo(4.0f)
                verticalLineTo(12.0f)
                moveTo(2.0f, 7.0f)
                horizontalLineTo(22.0f)
                verticalLineTo(12.0f)
                horizontalLineTo(2.0f)
                close()
                moveTo(12.0f, 22.0f)
                verticalLineTo(7.0f)
                moveTo(12.0f, 7.0f)
                horizontalLineTo(7.5f)
                // Each arc climbs exactly 5 units with radius 2.5, so it is a half circle. The two
                // bows use opposite sweep flags, so each loop bulges away from the ribbon: left
                // here and right in the next loop.
                arcToRelative(2.5f, 2.5f, 0.0f, false, true, 0.0f, -5.0f)
                curveTo(11.0f, 2.0f, 12.0f, 7.0f, 12.0f, 7.0f)
                close()
                moveTo(12.0f, 7.0f)
                horizontalLineTo(16.5f)
                arcToRelative(2.5f, 2.5f, 0.0f, false, false, 0.0f, -5.0f)
                curveTo(13.0f, 2.0f, 12.0f, 7.0f, 12.0f, 7.0f)
                close()
            }
        }.build()
        return _gift!!
    }

private var _gift: ImageVector? = null
