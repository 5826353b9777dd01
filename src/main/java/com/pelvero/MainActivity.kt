/*
 * Hosts the Compose UI in a full-screen window with a fixed locale and orientation. On creation
 * and after each configuration change it re-pins the locale and turns off sensor rotation, and
 * each time the window regains focus it hides the system bars again. Every user interaction goes
 * to the inactivity watcher and every resume goes to the view model, whose theme, auth and
 * business-day flows drive the theme and root navigator.
 */
package com.pelvero

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.getValue
import androidx.core.os.LocaleListCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelvero.core.designsystem.theme.PosTheme
import com.pelvero.core.designsystem.theme.domain.PelveRoTheme
import com.pelvero.core.model.theme.ThemeMode
import com.pelvero.navigation.RootNavigator
import com.pelvero.session.InactivityWatcher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Filled in by injection during super.onCreate, so it is set before any interaction reaches
     * onUserInteraction.
     */
    @Inject
    lateinit var inactivityWatcher: InactivityWatcher

    private val viewModel: MainActivityViewModel by viewModels()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Set again here because a configuration change may not recreate the activity.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        // Checked first because setApplicationLocales can recreate activities, so calling it
        // unconditionally on each change could loop.
        if (AppCompatDelegate.getApplicationLocales() != PINNED_LOCALE) {
            AppCompatDelegate.setApplicationLocales(PINNED_LOCALE)
        }
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        inactivityWatcher.notifyInteraction()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-apply immersive mode when returning from overlays or previous apps.
        if (hasFocus) hideSystemBars()
    }

    private fun hideSystemBars(): WindowInsetsControllerCompat {
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        // An edge swipe shows the bars only briefly, and they hide again without leaving immersive
        // mode.
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        return windowInsetsController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The app is pinned to Latin-script Serbian (sr-Latn).
        // Re-apply it whenever the stored application locales differ.
        if (AppCompatDelegate.getApplicationLocales() != PINNED_LOCALE) {
            AppCompatDelegate.setApplicationLocales(PINNED_LOCALE)
        }

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        enableEdgeToEdge()
        hideSystemBars()

        // Notify the view model each time the app comes back to the foreground.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // onResume also runs on first launch, so this fires at startup as well as on each
                // return.
                viewModel.onAppForeground()
            }
        })

        setContent {
            // Collection pauses while the activity is below STARTED.
            val themeMode by viewModel.themeMode.collectAsStateWithLifecycle()
            val authState by viewModel.authState.collectAsStateWithLifecycle()
            val businessDayState by viewModel.businessDayState.collectAsStateWithLifecycle()

            val systemDark = isSystemInDarkTheme()
            // With SYSTEM and a dark system setting, useDark is true and Midnight is chosen, while
            // LIGHT gives Daylight whatever the system says.
            val useDark =
                when (themeMode) {
                    ThemeMode.DARK -> true
                    ThemeMode.LIGHT -> false
                    ThemeMode.SYSTEM -> systemDark
                }
            val pelveRoTheme = if (useDark) PelveRoTheme.Midnight else PelveRoTheme.Daylight

            PosTheme(pelveRoTheme = pelveRoTheme) {
                // A new value from either flow recomposes the navigator with that state.
                RootNavigator(authState = authState, businessDayState = businessDayState)
            }
        }
    }
}

/** Serbian, Latin script (sr-Latn). */
internal val PINNED_LOCALE: LocaleListCompat = LocaleListCompat.forLanguageTags("sr-Latn")
