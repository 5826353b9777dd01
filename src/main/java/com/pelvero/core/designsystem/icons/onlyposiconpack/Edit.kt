/*
 * Builds a 24 by 24 dp outline icon from one stroked path of width 1.8 on the first read, and
 * returns the cached instance afterwards.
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

public val PelveRoIcons.Edit: ImageVector
    get() {
        if (_edit != null) {
            return _edit!!
        }
        _edit = Builder(name = "Edit", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(stroke = SolidColor(Color(0xFF1A1A1A)),
                    strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                    strokeLineMiter = 4.0f) {
                // Five points close into one outline with its point at 4,20. The long sides from
                // 5.5,15.5 and from 8.5,18.5 both run 11.5 units up and to the right, so they are
                // parallel. The short edge from 17,4 to 20,7 caps the far end, and round joins
                // soften every corner.
                moveTo(4.0f, 20.0f)
                lineTo(5.5f, 15.5f)
                lineTo(17.0f, 4.0f)
                lineTo(20.0f, 7.0f)
                lineTo(8.5f, 18.5f)
                close()
            }
        }.build()
        return _edit!!
    }

private var _edit: ImageVector? = null
