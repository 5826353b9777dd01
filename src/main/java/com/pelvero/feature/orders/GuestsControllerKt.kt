package com.pelvero.feature.orders
