/*
 * The tax amount for one rate percent, held as one entry in Bill.taxLines.
 */
package com.pelvero.core.model.orderhistory

import java.math.BigDecimal

data class BillTaxLine(val ratePercent: BigDecimal, val amount: BigDecimal)
