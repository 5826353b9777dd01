/*
 * Draws the device pairing screen. A public entry point gathers the view model's state in a
 * lifecycle-aware way and passes one-off effects to the host's callbacks. It then hands that state
 * to a stateless private overload. The overload picks a card body by stage: Initial shows
 * instructions, a scan button and any error; Scanning shows the camera preview or a permission
 * prompt; Submitting shows a spinner. Scanner and code actions go up as UiEvents through onEvent,
 * while the support link calls the host callback directly. Camera permission is held here through
 * Accompanist, and debuggable builds also get a dialog that sends a typed code as the same
 * CodeScanned event.
 */
@file:OptIn(ExperimentalPermissionsApi::class)

package com.pelvero.feature.auth.pairing

import android.Manifest
import android.content.pm.ApplicationInfo
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.scaffold.PosScaffold
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.feature.auth.R

/**
 * Stateful entry point that binds a PairingViewModel to the stateless overload below. State is
 * collected with lifecycle awareness, so it is gathered only while the lifecycle is at least
 * started. Effects are handed to the given callbacks.
 */
@Composable
fun PairingScreen(
    viewModel: PairingViewModel,
    callbacks: PairingContract.ScreenCallbacks,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the view model instance, so recompositions with the same instance keep one running
    // collection. A new instance cancels the old collect and starts a fresh one, and the
    // collection ends when this composable leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect(SideEffectCollector(callbacks))
    }
    // Only the contact-support callback goes straight to the host. Every other interaction is
    // turned into a UiEvent and sent through setEvent.
    PairingScreen(
        state = state,
        onEvent = viewModel::setEvent,
        onContactSupport = callbacks.onContactSupport,
    )
}

@Composable
private fun PairingScreen(
    state: PairingContract.UiState,
    onEvent: (PairingContract.UiEvent) -> Unit,
    onContactSupport: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The permission state lives at screen level rather than inside ScanningBody. Its request
    // launcher is wired into the card's onRequestPermission lambda, and a grant recomposes the
    // scanner with the camera view.
    val permission = rememberPermissionState(Manifest.permission.CAMERA)
    val stage = state.stage

    // Enabled only while scanning, so a back press there sends CloseScanner instead of leaving the
    // screen. In Initial and Submitting this handler is off, and back is handled by whatever lies
    // beneath it.
    BackHandler(enabled = stage == PairingContract.Stage.Scanning) {
        onEvent(PairingContract.UiEvent.CloseScanner)
    }

    PosScaffold(
        modifier = modifier,
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme.spacing.xxl),
                contentAlignment = Alignment.Center,
            ) {
                Footer(onContactSupport = onContactSupport)
            }
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(
                    horizontal = AppTheme.spacing.xxl,
                    vertical = AppTheme.spacing.xxxl,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // Vertical scrolling keeps the header, banner, card and debug entry reachable when the
            // screen is too short to show them all at once.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                BrandHeader()

                if (state.unpairedRemotely) {
                    Spacer(Modifier.height(AppTheme.spacing.xl))
                    // Uses the same width modifier chain as the card below, so the banner and the
                    // card stay the same width.
                    UnpairedRemotelyBanner(
                        modifier = Modifier
                            .widthIn(min = 360.dp, max = 480.dp)
                            .fillMaxWidth(fraction = 0.5f),
                    )
                }

                Spacer(Modifier.height(90.dp))

                // Stage is passed separately but is the same value as state.stage. The lambdas
                // wrap each action in its matching UiEvent, and a detected code and a typed debug
                // code both become CodeScanned.
                PairingCard(
                    stage = stage,
                    state = state,
                    permissionState = permission,
                    onScanClick = { onEvent(PairingContract.UiEvent.OpenScanner) },
                    onCloseScanner = { onEvent(PairingContract.UiEvent.CloseScanner) },
                    onDetectCode = { onEvent(PairingContract.UiEvent.CodeScanned(it)) },
                    onRequestPermission = { permission.launchPermissionRequest() },
                    modifier = Modifier
                        .widthIn(min = 360.dp, max = 480.dp)
                        .fillMaxWidth(fraction = 0.5f),
                )

                // Shown only when the installed app carries the debuggable flag. Builds without
                // that flag never compose the manual entry button or its dialog.
                if (isDebuggableBuild()) {
                    Spacer(Modifier.height(AppTheme.spacing.lg))
                    DebugManualCodeEntry(
                        onSubmit = { onEvent(PairingContract.UiEvent.CodeScanned(it)) },
                    )
                }
            }

        }
    }
}

/**
 * The logo is decorative, so it has no content description and accessibility services skip it.
 */
@Composable
private fun BrandHeader(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(com.pelvero.core.designsystem.R.drawable.pelvero_logo),
        contentDescription = null,
        modifier = modifier.width(150.dp),
    )
}

/**
 * Shown only when state.unpairedRemotely is true. The warning icon has no content description
 * because the text beside it carries the message.
 */
@Composable
private fun UnpairedRemotelyBanner(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .background(AppTheme.colorScheme.surface, AppTheme.shapes.medium)
            .padding(
                horizontal = AppTheme.spacing.lg,
                vertical = AppTheme.spacing.md,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Filled.Warning,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.extraColorScheme.warning,
        )
        Spacer(Modifier.width(AppTheme.spacing.sm))
        Text(
            text = stringResource(R.string.pairing_unpaired_remotely),
            color = AppTheme.colorScheme.onSurface,
            style = AppTheme.typography.bodyMedium,
        )
    }
}

/**
 * The card has a fixed height of 340dp. Header and divider take their natural height, and the
 * stage body gets all the remaining space through weight(1f).
 */
@Composable
private fun PairingCard(
    stage: PairingContract.Stage,
    state: PairingContract.UiState,
    permissionState: PermissionState,
    onScanClick: () -> Unit,
    onCloseScanner: () -> Unit,
    onDetectCode: (String) -> Unit,
    onRequestPermission: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.height(340.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colorScheme.surface,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CardHeader(
                stage = stage,
                onCloseScanner = onCloseScanner,
            )
            HorizontalDivider(color = AppTheme.colorScheme.outline)
            // This exhaustive when must list every Stage, as must headerTitleRes and
            // headerSubtitleRes. Adding a stage means a new branch in all three places.
            when (stage) {
                PairingContract.Stage.Initial -> InitialBody(
                    error = state.error,
                    onScanClick = onScanClick,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                )

                PairingContract.Stage.Scanning -> ScanningBody(
                    permissionGranted = permissionState.status.isGranted,
                    onRequestPermission = onRequestPermission,
                    onDetectCode = onDetectCode,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                )

                PairingContract.Stage.Submitting -> SubmittingBody(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                )
            }
        }
    }
}

/**
 * Always shows the stage title. A subtitle appears only when headerSubtitleRes returns a resource,
 * and the close button appears only while scanning.
 */
@Composable
private fun CardHeader(
    stage: PairingContract.Stage,
    onCloseScanner: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spacing.xxl,
                vertical = AppTheme.spacing.lg,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(headerTitleRes(stage)),
                color = AppTheme.colorScheme.onSurface,
                style = AppTheme.typography.titleLarge.copy(
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 26.sp,
                ),
            )
            val subtitleRes = headerSubtitleRes(stage)
            if (subtitleRes != null) {
                Spacer(Modifier.height(AppTheme.spacing.xs))
                Text(
                    text = stringResource(subtitleRes),
                    color = AppTheme.colorScheme.onSurfaceVariant,
                    style = AppTheme.typography.bodyMedium.copy(
                        fontSize = 15.sp,
                        lineHeight = 18.sp,
                    ),
                )
            }
        }
        if (stage == PairingContract.Stage.Scanning) {
            IconButton(onClick = onCloseScanner) {
                ComposableSingletons.closeScannerIcon()
            }
        }
    }
}

/**
 * Maps each stage to its header title string resource. For example, Scanning gives
 * pairing_scan_qr.
 */
private fun headerTitleRes(stage: PairingContract.Stage): Int = when (stage) {
    PairingContract.Stage.Initial -> R.string.pairing_title
    PairingContract.Stage.Scanning -> R.string.pairing_scan_qr
    PairingContract.Stage.Submitting -> R.string.pairing_submitting_title
}

/**
 * Initial returns null, so CardHeader skips both the subtitle text and the spacer above it.
 * Scanning and Submitting each have their own subtitle.
 */
private fun headerSubtitleRes(stage: PairingContract.Stage): Int? = when (stage) {
    PairingContract.Stage.Initial -> null
    PairingContract.Stage.Scanning -> R.string.pairing_scan_subtitle
    PairingContract.Stage.Submitting -> R.string.pairing_submitting_subtitle
}

/**
 * The instruction list takes all the free space through weight(1f), which keeps the divider and
 * scan button pinned to the bottom of the card. Error text appears below the button only when
 * error is non-null.
 */
@Composable
private fun InitialBody(
    error: PairingContract.PairError?,
    onScanClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            InstructionList(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppTheme.spacing.xxxl,
                        vertical = AppTheme.spacing.xxl,
                    ),
            )
        }

        HorizontalDivider(color = AppTheme.colorScheme.outline)

        PosFilledButton(
            onClick = onScanClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = AppTheme.spacing.xxl,
                    vertical = AppTheme.spacing.xl,
                ),
        ) {
            ComposableSingletons.scanQrLabel(this)
        }

        // Error text is drawn inside the fixed-height card, below the button, so it shares that
        // fixed height with the instructions above it.
        if (error != null) {
            Text(
                text = errorMessage(error),
                modifier = Modifier.padding(
                    horizontal = AppTheme.spacing.xxl,
                    vertical = AppTheme.spacing.xs,
                ),
                color = AppTheme.colorScheme.error,
                style = AppTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Renders four step strings and numbers them in code with index + 1. For example, index 0 becomes
 * "1. " followed by step 1, so a step string that already holds a number would show it twice.
 */
@Composable
private fun InstructionList(modifier: Modifier = Modifier) {
    val steps = listOf(
        stringResource(R.string.pairing_step_1),
        stringResource(R.string.pairing_step_2),
        stringResource(R.string.pairing_step_3),
        stringResource(R.string.pairing_step_4),
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
        horizontalAlignment = Alignment.Start,
    ) {
        steps.forEachIndexed { index, step ->
            Text(
                text = "${index + 1}. $step",
                color = AppTheme.colorScheme.onSurface,
                style = AppTheme.typography.bodyLarge.copy(fontSize = 17.sp),
            )
        }
    }
}

/**
 * rememberUpdatedState lets the effect call the newest request lambda without restarting. The
 * effect is keyed on permissionGranted, so a request fires when scanning opens without permission
 * and again if permission changes from granted to not granted, not on every recomposition. After a
 * denial the key stays false, so no repeat request is made until the user taps the retry button.
 */
@Composable
private fun ScanningBody(
    permissionGranted: Boolean,
    onRequestPermission: () -> Unit,
    onDetectCode: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val currentOnRequestPermission by rememberUpdatedState(onRequestPermission)
    LaunchedEffect(permissionGranted) {
        if (!permissionGranted) currentOnRequestPermission()
    }

    Box(
        modifier = modifier.padding(AppTheme.spacing.xxl),
        contentAlignment = Alignment.Center,
    ) {
        // The black backdrop is clipped to 24dp rounded corners, so the camera preview drawn
        // inside it follows the same rounded outline.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(24.dp))
                .background(Color.Black),
            contentAlignment = Alignment.TopStart,
        ) {
            if (permissionGranted) {
                QrScannerView(
                    onCodeDetected = onDetectCode,
                    modifier = Modifier.fillMaxSize(),
                )
                // Drawn after the preview, so the brackets sit on top of it, inset by the lg
                // spacing from the frame edges.
                ScannerCornerBrackets(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(AppTheme.spacing.lg),
                )
            } else {
                PermissionDeniedView(
                    onRequest = currentOnRequestPermission,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}

/**
 * Draws four white L-shaped corner marks. Each path starts arm pixels along one edge, runs to the
 * corner, then runs arm pixels along the other edge. For example, on a 300x200 px canvas with arm
 * 36, the top-right path goes (264,0) to (300,0) to (300,36), and its bend is rounded by the
 * corner effect.
 */
@Composable
private fun ScannerCornerBrackets(modifier: Modifier = Modifier) {
    Canvas(modifier = modifier) {
        val arm = 36.dp.toPx()
        val radius = 24.dp.toPx()
        val strokeWidth = 3.dp.toPx()
        val cornerStroke = Stroke(
            width = strokeWidth,
            cap = StrokeCap.Round,
            join = StrokeJoin.Round,
            // 각 꺾임점에 둥근 모서리를 적용한다.
            pathEffect = PathEffect.cornerPathEffect(radius),
        )

        // This is the canvas size after the caller's padding, so the brackets mark the inset frame
        // rather than the clipped black box.
        val w = size.width
        val h = size.height

        val topLeft = Path().apply {
            moveTo(arm, 0f); lineTo(0f, 0f); lineTo(0f, arm)
        }
        drawPath(topLeft, color = Color.White, style = cornerStroke)

        val topRight = Path().apply {
            moveTo(w - arm, 0f); lineTo(w, 0f); lineTo(w, arm)
        }
        drawPath(topRight, color = Color.White, style = cornerStroke)

        val bottomLeft = Path().apply {
            moveTo(0f, h - arm); lineTo(0f, h); lineTo(arm, h)
        }
        drawPath(bottomLeft, color = Color.White, style = cornerStroke)

        val bottomRight = Path().apply {
            moveTo(w, h - arm); lineTo(w, h); lineTo(w - arm, h)
        }
        drawPath(bottomRight, color = Color.White, style = cornerStroke)
    }
}

/**
 * Uses white text because it is drawn on the black scanner backdrop. The button calls the same
 * request callback that ScanningBody fires on its own.
 */
@Composable
private fun PermissionDeniedView(
    onRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(AppTheme.spacing.xxl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.pairing_camera_permission_required),
            color = Color.White,
            style = AppTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(AppTheme.spacing.lg))
        PosFilledButton(
            onClick = onRequest,
            modifier = Modifier.fillMaxWidth().padding(horizontal = AppTheme.spacing.xxl),
        ) {
            ComposableSingletons.grantCameraLabel(this)
        }
    }
}

/**
 * Only a spinner is shown while submitting. It offers no cancel action, and the back handler is
 * off in this stage.
 */
@Composable
private fun SubmittingBody(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(40.dp),
            color = AppTheme.colorScheme.primary,
            strokeWidth = 3.dp,
        )
    }
}

/**
 * The version name is looked up once and kept for as long as the footer stays in composition,
 * since remember has no key. Any exception from the package lookup, or a null versionName, gives
 * an empty string, and that empty string is still formatted into the version text.
 */
@Composable
private fun Footer(
    onContactSupport: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val versionName = remember {
        runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        }.getOrDefault("")
    }
    // One style is shared by both footer lines so they match in size and line height.
    val style = AppTheme.typography.bodyMedium.copy(
        fontSize = 15.sp,
        lineHeight = 18.sp,
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.pairing_app_version_format, versionName),
            color = AppTheme.colorScheme.onSurfaceVariant,
            style = style,
        )
        // The whole support text is the click target, and it calls the host callback without going
        // through the view model.
        Text(
            text = stringResource(R.string.pairing_contact_support),
            modifier = Modifier.clickable(onClick = onContactSupport),
            color = AppTheme.colorScheme.primary,
            style = style,
        )
    }
}

/**
 * A text button opens a dialog for typing a pairing code. Because draft is remembered inside the
 * showDialog block, it leaves composition when the dialog closes, so each opening starts with an
 * empty field.
 */
@Composable
private fun DebugManualCodeEntry(
    onSubmit: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    var showDialog by remember { mutableStateOf(false) }
    TextButton(onClick = { showDialog = true }, modifier = modifier) {
        ComposableSingletons.manualEntryButtonLabel(this)
    }

    if (showDialog) {
        var draft by remember { mutableStateOf("") }
        // Dismissing by tapping outside or pressing back closes the dialog without submitting.
        // Confirm is disabled while the draft is blank, and it closes the dialog before sending
        // the draft. Each edit is trimmed as it happens, so typing "ab c" one key at a time yields
        // "abc", because the trailing space is dropped before the c arrives.
        AlertDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDialog = false
                        onSubmit(draft)
                    },
                    enabled = draft.isNotBlank(),
                ) {
                    ComposableSingletons.manualSubmitLabel(this)
                }
            },
            title = ComposableSingletons.manualEntryTitle,
            text = {
                OutlinedTextField(
                    value = draft,
                    onValueChange = { draft = it.trim() },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                )
            },
        )
    }
}

/**
 * Checks the FLAG_DEBUGGABLE bit in the application's flag mask, and any nonzero result of the AND
 * means the bit is set. It is composable only so it can read LocalContext.
 */
@Composable
private fun isDebuggableBuild(): Boolean {
    val context = LocalContext.current
    return (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}

/**
 * Maps each PairError to its localized message. It is composable because stringResource must run
 * in composition, and as a when expression it has to cover every error kind.
 */
@Composable
private fun errorMessage(error: PairingContract.PairError): String = when (error) {
    PairingContract.PairError.InvalidCode -> stringResource(R.string.pairing_error_invalid_code)
    PairingContract.PairError.Expired -> stringResource(R.string.pairing_error_expired)
    PairingContract.PairError.TerminalInactive -> stringResource(R.string.pairing_error_terminal_inactive)
    PairingContract.PairError.Network -> stringResource(R.string.pairing_error_network)
    PairingContract.PairError.Unknown -> stringResource(R.string.pairing_error_unknown)
}
