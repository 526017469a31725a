/*
 * Declares boolean feature flags as read-only properties, each delegated to FeatureFlag with
 * false. It also exposes the settings keys held by FeatureFlag, which featureFlagsSettingKeysExt
 * registers with settingsEP.
 */
package fleet.frontend

import fleet.common.settings.SettingsKey

object FeatureFlags {

  /**
   * This is a getter rather than a stored value, so every read returns FeatureFlag.ourKeys as it
   * is at that moment.
   */
  val allKeys: List<SettingsKey<Boolean>>
    get() = FeatureFlag.ourKeys

  /**
   * Every flag here passes false to its FeatureFlag delegate, and reads go through that delegate.
   */
  val logoOnMac: Boolean by FeatureFlag(false)

  val panelButtonsOnTheSides: Boolean by FeatureFlag(false)

  val globalStatusBar by FeatureFlag(false)

  val showShortcutPreview by FeatureFlag(false)

  val showDaemonPostlines by FeatureFlag(false)

  val gotoSymbolByExactName by FeatureFlag(false)

  val showIdentifierUsagesPostline by FeatureFlag(false)

  val omitPlacePath by FeatureFlag(false)

  val autoSyncEditors by FeatureFlag(false)

  val createNewFileInRoot by FeatureFlag(false)

  val whiteboardFeatureFlag by FeatureFlag(false)

  val runIconsAfterLineNumbers by FeatureFlag(false)

  val showSuspendIcons by FeatureFlag(false)

  val delayWindowRenderUntilInitialized by FeatureFlag(false)

  val previewAndPrioritiseFileSymbolsInGotoEverywhere by FeatureFlag(false)

  val alignTerminalByGrid by FeatureFlag(false)

  val expandGitDiffByDefault by FeatureFlag(false)

  val alwaysDisplayHighlightedFragmentsInGotoFile by FeatureFlag(false)

  val formatWithIndenter by FeatureFlag(false)

}
