/*
 * Builds a 25 by 8 dp upward chevron, stroked in white at width 3, once, and caches it in a
 * file-private variable for later reads.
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

public val PelveRoIcons.Chevron: ImageVector
    get() {
        if (_chevron != null) {
            return _chevron!!
        }
        _chevron = Builder(name = "Chevron", defaultWidth = 25.0.dp, defaultHeight = 8.0.dp,
                viewportWidth = 25.0f, viewportHeight = 8.0f).apply {
            path(stroke = SolidColor(Color.White),
                    strokeLineWidth = 3.0f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                    strokeLineMiter = 4.0f) {
                // With relative moves, the left arm ends at 11.672,1.679 and the curve adds 1.655
                // to reach 13.327,1.679, rounding the apex; the right arm mirrors the left and
                // ends at 23.499,6.303. The 1.5 margin at each end equals half the stroke width,
                // so the round caps reach the viewport edges without being clipped.
                moveToRelative(1.5f, 6.303f)
                lineToRelative(10.172f, -4.624f)
                curveToRelative(0.526f, -0.239f, 1.129f, -0.239f, 1.655f, 0.0f)
                lineToRelative(10.172f, 4.624f)
            }
        }.build()
        return _chevron!!
    }

private var _chevron: ImageVector? = null
