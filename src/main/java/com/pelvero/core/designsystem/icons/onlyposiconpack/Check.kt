/*
 * Builds a 24 by 24 check mark as one open stroke 2.5 units wide with round caps, cached in
 * checkCache on first read and reused afterwards. Its colour is fixed on the path itself.
 */
package com.pelvero.core.designsystem.icons.onlyposiconpack

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import com.pelvero.core.designsystem.icons.PelveRoIcons

private var checkCache: ImageVector? = null

val PelveRoIcons.Check: ImageVector
    get() {
        if (checkCache != null) {
            return checkCache!!
        }
        checkCache = Builder(
            name = "Check",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            path(
                fill = null,
                stroke = SolidColor(Color(0xFFFFFFFF)),
                strokeLineWidth = 2.5f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                // The path is not closed. The short leg drops 5 by 5 from (5, 12.5) to (10, 17.5),
                // and the long leg rises 9 across and 10 up to (19, 7.5), where the round caps end
                // it.
                moveTo(x = 5.0f, y = 12.5f)
                lineTo(x = 10.0f, y = 17.5f)
                lineTo(x = 19.0f, y = 7.5f)
            }
        }.build()
        return checkCache!!
    }
