/*
 * Reads an OrderItemLine's id through a property reference object, so it works as a one-argument
 * function.
 */
package com.pelvero.feature.orders

import com.pelvero.core.model.order.OrderItemLine
import kotlin.jvm.internal.PropertyReference1Impl

internal object OrderLineIdAccessor : PropertyReference1Impl(OrderItemLine::class.java, "id", "getId()Ljava/util/UUID;", 0) {
  override fun get(receiver: Any?): Any? {
    // Any receiver that is not an OrderItemLine, null included, fails this cast.
    return (receiver as OrderItemLine).id
  }
}
