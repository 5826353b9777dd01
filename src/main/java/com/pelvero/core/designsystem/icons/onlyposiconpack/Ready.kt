/*
 * Defines the ready icon as a cached ImageVector on PelveRoIcons. The getter builds the 24 dp
 * vector once, keeps it in _ready and returns that same instance on every later read. The circle
 * uses the same radius-9 construction as InProgress, so the two icons share an outline and differ
 * only in what is drawn inside it.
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

public val PelveRoIcons.Ready: ImageVector
    get() {
        if (_ready != null) {
            return _ready!!
        }
        _ready = Builder(name = "Ready", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(stroke = SolidColor(Color(0xFF4E83FF)),
                    strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                    strokeLineMiter = 4.0f) {
                // A tick inside a radius-9 circle.
                moveTo(3.0f, 12.0f)
                // This draws a circle centred on (12, 12). From (3, 12) a large arc goes 18 units
                // right and a second one goes 18 back; two halves are needed because a single arc
                // that ends at its start is skipped.
                arcToRelative(9.0f, 9.0f, 0.0f, true, true, 18.0f, 0.0f)
                arcToRelative(9.0f, 9.0f, 0.0f, true, true, -18.0f, 0.0f)
                close()
                // The short arm goes 3 by 3 down to (11, 15.5), and the long arm goes 5.5 right
                // and 6 up.
                moveTo(8.0f, 12.5f)
                lineTo(11.0f, 15.5f)
                lineTo(16.5f, 9.5f)
            }
        }.build()
        return _ready!!
    }

/**
 * Holds the built vector; it is null until the first read of Ready.
 */
private var _ready: ImageVector? = null
