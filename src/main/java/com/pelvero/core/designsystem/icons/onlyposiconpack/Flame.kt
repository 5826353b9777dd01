/*
 * Builds a 24 by 24 dp white flame shape on the first read, then serves the cached instance. It is
 * filled rather than stroked, with a stroke width of 0.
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

public val PelveRoIcons.Flame: ImageVector
    get() {
        if (_flame != null) {
            return _flame!!
        }
        _flame = Builder(name = "Flame", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color(0xFFFFFFFF)), strokeLineWidth = 0.0f, strokeLineCap =
                    StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter, strokeLineMiter = 4.0f) {
                // The outer curves are symmetric about x = 12, bulging 5.5 units each way to 17.5
                // and 6.5 at y = 13.5. After rising to 9,7.5 on the left, the outline dips to
                // 10.7,10.5 and climbs back to the tip, which cuts an inner notch into the fill.
                moveTo(12.0f, 2.5f)
                curveTo(15.5f, 6.5f, 17.5f, 10.0f, 17.5f, 13.5f)
                curveTo(17.5f, 17.9f, 15.04f, 21.0f, 12.0f, 21.0f)
                curveTo(8.96f, 21.0f, 6.5f, 17.9f, 6.5f, 13.5f)
                curveTo(6.5f, 11.2f, 7.6f, 9.2f, 9.0f, 7.5f)
                curveTo(8.8f, 9.3f, 9.6f, 10.5f, 10.7f, 10.5f)
                curveTo(11.9f, 10.5f, 12.3f, 9.2f, 11.7f, 7.7f)
                curveTo(11.3f, 6.7f, 11.3f, 4.5f, 12.0f, 2.5f)
                close()
            }
        }.build()
        return _flame!!
    }

private var _flame: ImageVector? = null
