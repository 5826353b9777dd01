package com.pelvero.feature.orderhistory.components

// Empty holder class with no members.
class BillDetailModalKtExternalSyntheticBackportWithForwarding0
