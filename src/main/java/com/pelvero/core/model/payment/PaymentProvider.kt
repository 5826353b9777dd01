/*
 * Four kinds of payment provider; only Cash makes PaymentMethod.isCash true.
 */
package com.pelvero.core.model.payment

enum class PaymentProvider { Cash, Card, Online, Other }
