/*
 * Holds a printer's host, port and vendor for JSON; vendor is contextual, so the serializers
 * module must supply a PrinterVendor serializer.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class TerminalPrinterDto(
  @SerialName(value = "host")
  val host: String,
  @SerialName(value = "port")
  val port: Int,
  @Contextual
  @SerialName(value = "vendor")
  val vendor: PrinterVendor,
)
