package fleet.frontend.layout

/**
 * Only window has no default, so it must always be given.
 */
data class ShowOpts(
  val open: Boolean = true,
  val activate: Boolean = true,
  val bringWindowToFront: Boolean = false,
  val preferPreviewTab: Boolean = false,
  val focus: Boolean = true,
  val tabGroup: TabGroupEntity? = null,
  val position: TabTargetPosition = TabTargetPosition.Tail,
  val savePositionInHistory: Boolean = true,
  val reopenExistingTab: Boolean = false,
  val source: LayoutEntity? = null,
  val window: WindowEntity,
) {
  /**
   * Takes the argument names that callers across the tree use, each mapped to the field that means
   * it. Names that no field holds (reuse, clean-up and restore hints) are accepted and have no effect.
   */
  constructor(
    window: WindowEntity? = null, targetWindow: WindowEntity? = null, entity: WindowEntity? = null,
    open: Boolean = true, lastActive: Boolean = true, focus: Boolean = true, focusEditor: Boolean = true,
    focused: Boolean = true, requestFocus: Boolean = true, preview: Boolean = false, inPreviewTab: Boolean = true,
    isPreview: Boolean = false, isPreviewTab: Boolean = false, tabGroup: TabGroupEntity? = null,
    target: TabGroupEntity? = null, showPosition: TabTargetPosition = TabTargetPosition.Tail,
    saveHistory: Boolean = true, forceReplaceTab: Boolean = false, inNewTab: Boolean = true,
    showIfOpened: Boolean = true, preferReusingTab: Boolean = true, createGroup: Boolean = true,
    inside: Boolean = false, cleanUpTabsInProjectWindow: Boolean = false,
    allowRestoreSession: Boolean = false, allowLoadContent: Boolean = true,
  ) : this(
    open = open, activate = lastActive, preferPreviewTab = preview && inPreviewTab || isPreview || isPreviewTab,
    focus = focus && focusEditor && focused && requestFocus, tabGroup = tabGroup ?: target,
    position = showPosition, savePositionInHistory = saveHistory, reopenExistingTab = forceReplaceTab,
    window = requireNotNull(window ?: targetWindow ?: entity) { "ShowOpts needs a window" },
  )
}
