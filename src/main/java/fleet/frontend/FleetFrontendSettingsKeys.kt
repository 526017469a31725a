/*
 * Declares the frontend's settings as SettingsKey values, each pairing a stored key string with a
 * default value, an optional display name, a settings group and the LOCAL location. The `keys`
 * list at the end gathers them with five keys defined in other packages. The defaults for keymap,
 * beep, file dialog and font rendering are computed from the running platform when the object is
 * first initialized, so they do not change afterwards. Zoom and keymap also carry a schema that
 * limits accepted values, to a range and to an exact set respectively.
 */
package fleet.frontend

import fleet.api.Os
import fleet.api.isMacos
import fleet.api.isWindows
import fleet.common.FleetCommonSettingsKeys
import fleet.common.bundles.bundleRepositoriesKey
import fleet.common.bundles.bundlesToInstallKey
import fleet.common.document.FileSizeThreshold
import fleet.common.document.autoSaveSettingKey
import fleet.common.document.getMB
import fleet.common.settings.SettingsGroups
import fleet.common.settings.SettingsKey
import fleet.common.settings.SettingsLocation
import fleet.frontend.editor.actions.trimTrailingSpacesOnSave
import fleet.schema.common.ExactValueSchema
import fleet.schema.common.ValueRangeSchema
import fleet.util.Platform
import noria.ui.events.Chord
import org.jetbrains.skia.FontEdging
import org.jetbrains.skia.FontHinting

/**
 * As a Kotlin object, every key below is built once, in declaration order, on first access to the
 * object, and every key lists all three operating systems.
 */
object FleetFrontendSettingsKeys {
  val theme = SettingsKey<String>(
    key = "theme",
    defaultValue = "dark",
    presentableName = "Color Theme",
    group = SettingsGroups.global,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  /**
   * The range reads only the first and last entries of zoomValues, so that list must be non-empty
   * (first() throws otherwise) and sorted ascending, or the range comes out empty.
   */
  val zoomLevel = SettingsKey<Float>(
    key = "zoomLevel",
    defaultValue = 1f,
    presentableName = "Zoom",
    group = SettingsGroups.global,
    location = SettingsLocation.LOCAL,
    // Allowed zoom lies between the smallest and the largest predefined zoom value
    schema = ValueRangeSchema(Float::class, { zoomValues.first()..zoomValues.last() }),
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  /**
   * Local files get a higher limit than remote ones, 50 MB against the 20 MB below. Neither has a
   * presentableName, and both sit in the HIDE_FROM_UI group.
   */
  val localBigFileMinimumThreshold: SettingsKey<FileSizeThreshold> = SettingsKey(
    key = "localBigFileMinimumThreshold",
    defaultValue = FileSizeThreshold(getMB(50)),
    group = SettingsGroups.HIDE_FROM_UI,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  val remoteBigFileMinimumThreshold: SettingsKey<FileSizeThreshold> = SettingsKey(
    key = "remoteBigFileMinimumThreshold",
    defaultValue = FileSizeThreshold(getMB(20)),
    group = SettingsGroups.HIDE_FROM_UI,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  val launchTerminalOnOpen: SettingsKey<Boolean> = SettingsKey<Boolean>(
    key = "launchTerminalOnOpen",
    defaultValue = false,
    presentableName = "Launch terminal on opening workspace",
    group = SettingsGroups.terminal,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  /**
   * This key has a presentableName even though its group is HIDE_FROM_UI.
   */
  val closeEmptySplit = SettingsKey<Boolean>(
    key = "closeEmptySplit",
    defaultValue = true,
    presentableName = "Close empty split after closing the last tab",
    group = SettingsGroups.HIDE_FROM_UI,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  val enableTypeAheadInTerminal: SettingsKey<Boolean> = SettingsKey(
    key = "enableTypeAheadInTerminal",
    defaultValue = true,
    group = SettingsGroups.HIDE_FROM_UI,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  val enableIndenter: SettingsKey<Boolean> = SettingsKey(
    key = "enableIndenter",
    defaultValue = true,
    presentableName = "Automatically indent code fragments",
    group = SettingsGroups.editorCode,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  /**
   * The stored key string is dotted, unlike the camelCase property name, and it is the string that
   * identifies the setting. The default is the Select entry of FilesKeyboardNavigation.
   */
  val filesKeyboardNavigation: SettingsKey<FilesKeyboardNavigation> = SettingsKey(
    key = "files.keyboardNavigation",
    defaultValue = FilesKeyboardNavigation.Select,
    presentableName = "Keyboard navigation",
    group = SettingsGroups.files,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  /**
   * The default of 1000 means one second between inputs of a sequence.
   */
  val inputSequenceTimeoutMilliseconds = SettingsKey<Int>(
    key = "inputSequenceTimeoutMilliseconds",
    defaultValue = 1000,
    presentableName = "Maximum time between inputs in a sequence (ms)",
    group = SettingsGroups.HIDE_FROM_UI,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  /**
   * The default and the schema both branch on Platform.isMac(), so the default always falls inside
   * the allowed set, for example "pc" within {"pc", "pc-ij"} on Linux. Both branches must be
   * changed together.
   */
  val keymap = SettingsKey(
    key = "keymap",
    defaultValue = if (Platform.isMac()) "macos" else "pc",
    presentableName = "Keymap",
    group = SettingsGroups.global,
    location = SettingsLocation.LOCAL,
    // Only the keymaps of the current platform are allowed
    schema = ExactValueSchema(String::class, {
      // A keymap from the other platform, such as "pc" on a Mac, is outside this set.
      if (Platform.isMac())
        setOf("macos", "macos-ij")
      else
        setOf("pc", "pc-ij")
    }),
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  val useModifiedKeyIdentifiers = SettingsKey<Boolean>(
    key = "useModifiedKeyIdentifiers",
    defaultValue = false,
    presentableName = "Identify keys as their modified version",
    group = SettingsGroups.HIDE_FROM_UI,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  val beepOnUnhandledInput = SettingsKey<UnhandledInputBeepConfiguration>(
    key = "beepOnUnhandledInput",
    // On macOS, unhandled Caps Lock and Escape beep; elsewhere nothing does
    defaultValue = if (Platform.isMac()) {
      // Chord.parse yields a result whose getOrNull gives null on failure, and mapNotNull drops
      // those entries. If a name stops parsing, the Complex list quietly shrinks, to zero chords
      // at worst.
      listOf("capslock", "escape")
        .mapNotNull { Chord.parse(it).getOrNull() }
        .let(UnhandledInputBeepConfiguration::Complex)
    } else {
      // Linux and Windows get Never, so no unhandled input beeps there by default.
      UnhandledInputBeepConfiguration.Never
    },
    presentableName = "Configure which inputs should trigger a beep sound when unhandled",
    group = SettingsGroups.HIDE_FROM_UI,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  val showShortcuts = SettingsKey<Boolean>(
    key = "showShortcuts",
    defaultValue = false,
    presentableName = "Show key combinations when using shortcuts",
    group = SettingsGroups.global,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  val mergeDirectoriesInPlacesTree = SettingsKey<Boolean>(
    key = "mergeDirectoriesInPlacesTree",
    defaultValue = true,
    group = SettingsGroups.HIDE_FROM_UI,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  /**
   * The default false means the New File action does not create a temporary file unless the user
   * turns this on.
   */
  val createScratchOnNewFile = SettingsKey<Boolean>(
    key = "createScratchOnNewFile",
    defaultValue = false,
    presentableName = "Create temporary file using New File action",
    group = SettingsGroups.files,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  /**
   * This reads Os.local() rather than Platform, so the default is true on Windows and macOS and
   * false on any other system, Linux included.
   */
  val useSystemFileDialog = SettingsKey<Boolean>(
    key = "useSystemFileDialog",
    defaultValue = Os.local().isWindows || Os.local().isMacos,
    presentableName = "Use native file chooser for local workspaces",
    group = SettingsGroups.files,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  /**
   * The stored key string "fus.sendAllowed" differs from the property name, so searches must use
   * the string. The default sends statistics until the user turns it off.
   */
  val fusAllowedKey = SettingsKey<Boolean>(
    key = "fus.sendAllowed",
    defaultValue = true,
    presentableName = "Send usage statistics",
    group = SettingsGroups.dataSharing,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  val fontHinting = SettingsKey(
    key = "fontHinting",
    defaultValue = when {
      // Windows defaults to no hinting, paired with subpixel edging below, while other systems use
      // normal hinting with plain anti-aliasing.
      Platform.isWindows() -> FontHinting.NONE
      else -> FontHinting.NORMAL
    },
    presentableName = "Font hinting",
    group = SettingsGroups.HIDE_FROM_UI,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  val fontEdging = SettingsKey(
    key = "fontEdging",
    defaultValue = when {
      // These Skia edging choices go with the hinting default above, so the two defaults must be
      // changed together for a platform.
      Platform.isWindows() -> FontEdging.SUBPIXEL_ANTI_ALIAS
      else -> FontEdging.ANTI_ALIAS
    },
    presentableName = "Font aliasing",
    group = SettingsGroups.HIDE_FROM_UI,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )

  /**
   * The default allows glyphs at fractional pixel positions on every platform, with no
   * per-platform branch.
   */
  val allowSubpixelFontPositioning = SettingsKey(
    key = "allowSubpixelFontPositioning",
    defaultValue = true,
    presentableName = "Allow subpixel font positioning",
    group = SettingsGroups.HIDE_FROM_UI,
    location = SettingsLocation.LOCAL,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )


  /**
   * The list holds all 21 keys declared above plus five from elsewhere: internalMode, the two
   * bundle keys, auto-save and trim-trailing-spaces. Its order differs from the declaration order.
   * A key declared above but left out of this list is not part of this collection.
   */
  val keys = listOf(
    theme,
    zoomLevel,
    FleetCommonSettingsKeys.internalMode,
    bundlesToInstallKey,
    bundleRepositoriesKey,
    launchTerminalOnOpen,
    enableTypeAheadInTerminal,
    enableIndenter,
    filesKeyboardNavigation,
    keymap,
    inputSequenceTimeoutMilliseconds,
    useModifiedKeyIdentifiers,
    beepOnUnhandledInput,
    showShortcuts,
    autoSaveSettingKey,
    trimTrailingSpacesOnSave,
    mergeDirectoriesInPlacesTree,
    localBigFileMinimumThreshold,
    remoteBigFileMinimumThreshold,
    createScratchOnNewFile,
    useSystemFileDialog,
    closeEmptySplit,
    fusAllowedKey,
    fontHinting,
    fontEdging,
    allowSubpixelFontPositioning,
  )
}
