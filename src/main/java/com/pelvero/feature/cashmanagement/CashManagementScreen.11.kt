package com.pelvero.feature.cashmanagement
