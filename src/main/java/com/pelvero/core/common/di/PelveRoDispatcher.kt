/*
 * Keys that @Dispatcher uses to choose between IO and Default coroutine dispatchers.
 */
package com.pelvero.core.common.di

enum class PelveRoDispatcher { IO, Default }
