/*
 * Horizontal slide animations for navigation back-stack entries, written as extensions on the
 * animated content scope so they can serve as a destination's enter, exit, pop-enter and pop-exit
 * transitions; the pop pair mirrors the push pair's offsets.
 */
package com.pelvero.core.navigation.transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

// Push: slide in from right, exit to left
fun AnimatedContentTransitionScope<NavBackStackEntry>.posPushEnter(): EnterTransition =
    slideInHorizontally(initialOffsetX = { it })

/**
 * The offset lambda receives the full width, so -it ends one screen width to the left, e.g. -1080
 * px on a 1080 px screen.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.posPushExit(): ExitTransition =
    slideOutHorizontally(targetOffsetX = { -it })

// Pop: reverse — slide in from left, exit to right
fun AnimatedContentTransitionScope<NavBackStackEntry>.posPopEnter(): EnterTransition =
    slideInHorizontally(initialOffsetX = { -it })

/**
 * A positive full-width offset moves the leaving screen entirely past the right edge, opposite to
 * posPopEnter's negative starting offset.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.posPopExit(): ExitTransition =
    slideOutHorizontally(targetOffsetX = { it })
