package com.pelvero.core.data.repository.payment

import com.pelvero.core.model.payment.PaymentMethod
import com.pelvero.core.model.payment.PaymentProvider
import com.pelvero.core.network.generated.model.PosLocationPaymentMethodDto
import com.pelvero.core.network.generated.model.PaymentProvider as PaymentProviderDto

private fun PosLocationPaymentMethodDto.toModel(): PaymentMethod = PaymentMethod(
    id = id,
    internalName = internalName,
    provider = provider.toModel(),
    isImmediateCollection = isImmediateCollection,
)

/**
 * Exhaustive with no else branch, so a new DTO constant fails compilation until it is mapped here.
 */
private fun PaymentProviderDto.toModel(): PaymentProvider =
    when (this) {
        PaymentProviderDto.CASH -> PaymentProvider.Cash
        // Both terminal kinds collapse to Card, so the domain cannot tell them apart.
        PaymentProviderDto.INTEGRATED_TERMINAL, PaymentProviderDto.EXTERNAL_TERMINAL -> PaymentProvider.Card
        PaymentProviderDto.DIGITAL_WALLET -> PaymentProvider.Online
        PaymentProviderDto.BANK_TRANSFER -> PaymentProvider.Other
    }
