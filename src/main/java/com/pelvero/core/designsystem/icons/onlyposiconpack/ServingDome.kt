/*
 * Defines the serving-dome icon as an ImageVector extension on PelveRoIcons. It is built on the
 * first read and kept in _servingDome for every later read. One path stroked in the fixed colour
 * 0xFFFFFFFF draws four open subpaths: the plate line, the dome, the knob stem and the knob bar,
 * all with round caps.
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

public val PelveRoIcons.ServingDome: ImageVector
    get() {
        if (_servingDome != null) {
            return _servingDome!!
        }
        _servingDome = Builder(name = "ServingDome", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(stroke = SolidColor(Color(0xFFFFFFFF)),
                    strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                    strokeLineMiter = 4.0f) {
                // Cloche: a half dome over a plate line, with a small knob on top.
                moveTo(3.0f, 18.0f)
                horizontalLineTo(21.0f)
                // The dome starts 2 units in from the plate's left end. One arc of radius 7 spans
                // the 14-unit width, making a half circle centred on (12, 18); sweep true bends it
                // upward, so its top is at y 11.
                moveTo(5.0f, 18.0f)
                arcToRelative(7.0f, 7.0f, 0.0f, false, true, 14.0f, 0.0f)
                // The stem rises 2 units from the dome's top at (12, 11), and a 3-unit bar at y 9
                // caps it.
                moveTo(12.0f, 11.0f)
                verticalLineTo(9.0f)
                moveTo(10.5f, 9.0f)
                horizontalLineTo(13.5f)
            }
        }.build()
        return _servingDome!!
    }

/**
 * Holds the built vector; it is null until the first read of ServingDome.
 */
private var _servingDome: ImageVector? = null
