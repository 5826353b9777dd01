@file:JvmName("PelveRoIconsKt")

package com.pelvero.core.designsystem.icons

import androidx.compose.ui.graphics.vector.ImageVector
import com.pelvero.core.designsystem.icons.onlyposiconpack.arrowBack
import com.pelvero.core.designsystem.icons.onlyposiconpack.arrowDown
import com.pelvero.core.designsystem.icons.onlyposiconpack.arrowUp
import com.pelvero.core.designsystem.icons.onlyposiconpack.backspace
import com.pelvero.core.designsystem.icons.onlyposiconpack.check
import com.pelvero.core.designsystem.icons.onlyposiconpack.checkIn
import com.pelvero.core.designsystem.icons.onlyposiconpack.checkOut
import com.pelvero.core.designsystem.icons.onlyposiconpack.chevron
import com.pelvero.core.designsystem.icons.onlyposiconpack.close
import com.pelvero.core.designsystem.icons.onlyposiconpack.edit
import com.pelvero.core.designsystem.icons.onlyposiconpack.flame
import com.pelvero.core.designsystem.icons.onlyposiconpack.gift
import com.pelvero.core.designsystem.icons.onlyposiconpack.inProgress
import com.pelvero.core.designsystem.icons.onlyposiconpack.logout
import com.pelvero.core.designsystem.icons.onlyposiconpack.menu
import com.pelvero.core.designsystem.icons.onlyposiconpack.moped
import com.pelvero.core.designsystem.icons.onlyposiconpack.ready
import com.pelvero.core.designsystem.icons.onlyposiconpack.restaurant
import com.pelvero.core.designsystem.icons.onlyposiconpack.search
import com.pelvero.core.designsystem.icons.onlyposiconpack.servingDome
import com.pelvero.core.designsystem.icons.onlyposiconpack.shoppingBag
import com.pelvero.core.designsystem.icons.onlyposiconpack.star
import com.pelvero.core.designsystem.icons.onlyposiconpack.switchStation
import com.pelvero.core.designsystem.icons.onlyposiconpack.trash

/**
 * Null until the first read of pelveRoIcons, then holds that list, so later reads return the same
 * instance.
 */
private var iconPackCache: List<ImageVector>? = null

/**
 * Every icon in the pack, in the order written below, which is neither alphabetical nor file
 * order.
 */
val PelveRoIcons.pelveRoIcons: List<ImageVector>
    get() {
        // Each entry is itself a cached getter, so the first read of this list also builds every
        // icon once.
        return iconPackCache ?: listOf(
            arrowDown,
            arrowUp,
            backspace,
            check,
            close,
            logout,
            menu,
            checkIn,
            checkOut,
            search,
            switchStation,
            trash,
            star,
            inProgress,
            ready,
            chevron,
            arrowBack,
            restaurant,
            shoppingBag,
            moped,
            flame,
            servingDome,
            edit,
            gift,
        ).also {
            // Stored before returning so the next read skips building the list.
            iconPackCache = it
        }
    }
