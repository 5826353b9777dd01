package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

enum class PaymentProvider(val value: kotlin.String) {
    /**
     * Each SerialName must equal its value: serialization uses the former, while toString and
     * encode emit the latter.
     */
    @SerialName(value = "BankTransfer") BANK_TRANSFER("BankTransfer"),
    @SerialName(value = "Cash") CASH("Cash"),
    @SerialName(value = "DigitalWallet") DIGITAL_WALLET("DigitalWallet"),
    @SerialName(value = "ExternalTerminal") EXTERNAL_TERMINAL("ExternalTerminal"),
    @SerialName(value = "IntegratedTerminal") INTEGRATED_TERMINAL("IntegratedTerminal");

    /**
     * Override [toString()] to avoid using the enum variable name as the value, and instead use
     * the actual value.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is PaymentProvider) "$data" else null

        /**
         * Returns a valid [PaymentProvider] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): PaymentProvider? = data?.let {
          // Matching ignores case against the wire value, so "cash" yields CASH, but the constant
          // name "BANK_TRANSFER" yields null.
          val normalizedData = "$it".lowercase()
          values().firstOrNull{ value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
