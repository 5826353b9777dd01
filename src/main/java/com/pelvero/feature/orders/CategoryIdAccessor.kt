/*
 * Reads a MenuCategory's id through a property reference object, so it works as a one-argument
 * function.
 */
package com.pelvero.feature.orders

import com.pelvero.core.model.menu.MenuCategory
import kotlin.jvm.internal.PropertyReference1Impl

internal object CategoryIdAccessor : PropertyReference1Impl(MenuCategory::class.java, "id", "getId()Ljava/util/UUID;", 0) {
  override fun get(receiver: Any?): Any? {
    // Any receiver that is not a MenuCategory, null included, fails this cast.
    return (receiver as MenuCategory).id
  }
}
