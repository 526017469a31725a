package fleet.frontend.layout

import fleet.frontend.actions.kernel
import fleet.frontend.navigation.NavigationKey
import fleet.kernel.ChangeScope
import fleet.kernel.change
import fleet.kernel.saga
import fleet.util.UID
import noria.model.ThemeKey
import noria.ui.components.tabs.TabClosingPolicy
import noria.ui.components.tabs.TabClosingResult
import org.jetbrains.annotations.Nls

/**
 * Attributes that every tab must have
 */
interface TabEntity : LayoutEntity {
  /**
   * Whether the content rendered inside a tab can take focus.
   */
  var focusableContent: Boolean?

  /**
   * If tab is focused then obviously header is focused as well.
   * This value determines that header looks focused but its children are not.
   */
  var headerFocused: Boolean?

  /**
   * Icon displayed in a toolwindow tab (not at the title bar dropdown)
   * null => no icon
   */
  var icon: ThemeKey<String>?

  var isDragging: Boolean?

  @set:Nls(capitalization = Nls.Capitalization.Title)
  var displayName: String

  /**
   * Used to generate tooltip on tabs
   */
  fun tooltipText(): String = displayName

  var closingPolicy: TabClosingPolicy.Closeable?

  /**
   * Stores sharedUID associated with tab's rhizome entity, only
   * for the tabs that need to store it; null by default.
   */
  fun sharedUID(): UID? = null

  /**
   * Allows to dispatch change on Tab mount.
   */
  fun onMount(changeScope: ChangeScope): Unit = Unit

  var navigationInfo: NavigationKey?

  /** Closing policy for tool tabs: closable only from the context menu, never automatically */
  fun toolClosingPolicy(): TabClosingPolicy.Closeable =
    closeableClosingPolicy(shortcut = false, button = false, canBeAutomaticallyClosed = false)

  /**
   * Every flag defaults to true. auto returns the flag captured here, so automatic closing cannot
   * be switched later without replacing the policy.
   */
  fun closeableClosingPolicy(
    shortcut: Boolean = true,
    button: Boolean = true,
    menu: Boolean = true,
    canBeAutomaticallyClosed: Boolean = true
  ): TabClosingPolicy.Closeable = TabClosingPolicy.Closeable(
    shortcut = shortcut,
    button = button,
    contextMenu = menu,
    auto = { canBeAutomaticallyClosed },
    canClose = {
      saga(actionContext.kernel) {
        // this@TabEntity is required: inside the saga and change blocks the unqualified receiver
        // is not the tab.
        change { closeTab(this@TabEntity) }
        // CLOSED is returned only after the change that removes the tab has run.
        TabClosingResult.CLOSED
      }
    }
  )
}
