/*
 * Gathers the vector icons of the onlyposiconpack package into one list reached through the
 * PelveRoIcons object, building it on first access and reusing it afterwards. The empty object is
 * only a receiver for the extension property, which reads and fills the file-private cache, so
 * callers need no setup or call order.
 */
package com.pelvero.core.designsystem.icons

import androidx.compose.ui.graphics.vector.ImageVector
import com.pelvero.core.designsystem.icons.onlyposiconpack.ArrowBack
import com.pelvero.core.designsystem.icons.onlyposiconpack.ArrowDown
import com.pelvero.core.designsystem.icons.onlyposiconpack.ArrowUp
import com.pelvero.core.designsystem.icons.onlyposiconpack.Backspace
import com.pelvero.core.designsystem.icons.onlyposiconpack.Check
import com.pelvero.core.designsystem.icons.onlyposiconpack.CheckIn
import com.pelvero.core.designsystem.icons.onlyposiconpack.CheckOut
import com.pelvero.core.designsystem.icons.onlyposiconpack.Chevron
import com.pelvero.core.designsystem.icons.onlyposiconpack.Close
import com.pelvero.core.designsystem.icons.onlyposiconpack.Edit
import com.pelvero.core.designsystem.icons.onlyposiconpack.Flame
import com.pelvero.core.designsystem.icons.onlyposiconpack.Gift
import com.pelvero.core.designsystem.icons.onlyposiconpack.InProgress
import com.pelvero.core.designsystem.icons.onlyposiconpack.Logout
import com.pelvero.core.designsystem.icons.onlyposiconpack.Menu
import com.pelvero.core.designsystem.icons.onlyposiconpack.Moped
import com.pelvero.core.designsystem.icons.onlyposiconpack.Ready
import com.pelvero.core.designsystem.icons.onlyposiconpack.Restaurant
import com.pelvero.core.designsystem.icons.onlyposiconpack.Search
import com.pelvero.core.designsystem.icons.onlyposiconpack.ServingDome
import com.pelvero.core.designsystem.icons.onlyposiconpack.ShoppingBag
import com.pelvero.core.designsystem.icons.onlyposiconpack.Star
import com.pelvero.core.designsystem.icons.onlyposiconpack.SwitchStation
import com.pelvero.core.designsystem.icons.onlyposiconpack.Trash

/**
 * Declares no members; icons are reached through extension properties on it, such as pelveRoIcons
 * below.
 */
object PelveRoIcons

/**
 * Null until the first read of pelveRoIcons, then holds that list, so later reads return the same
 * instance.
 */
private var iconPackCache: List<ImageVector>? = null

/**
 * Returns 24 icons in the fixed order written here, which is not alphabetical, so each position in
 * the list maps to the same icon on every read.
 */
val PelveRoIcons.pelveRoIcons: List<ImageVector>
    get() {
        // The elvis operator skips building the list whenever the cache is non-null; on the first
        // read it is null, so the list is created then.
        return iconPackCache ?: listOf(
            ArrowDown,
            ArrowUp,
            Backspace,
            Check,
            Close,
            Logout,
            Menu,
            CheckIn,
            CheckOut,
            Search,
            SwitchStation,
            Trash,
            Star,
            InProgress,
            Ready,
            Chevron,
            ArrowBack,
            Restaurant,
            ShoppingBag,
            Moped,
            Flame,
            ServingDome,
            Edit,
            Gift,
        ).also {
            // Storing the new list before returning it makes the next read take the cached branch
            // above.
            iconPackCache = it
        }
    }
