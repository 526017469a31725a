package fleet.frontend.layout

import com.jetbrains.rhizomedb.entityClass
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookup
import fleet.dock.connectors.getFusApi
import fleet.dock.connectors.getWorkspaceId
import fleet.dock.connectors.log
import fleet.frontend.actions.kernel
import fleet.frontend.fsd.WorkspaceTreeTabEntity
import fleet.frontend.navigation.NavigationHistoryEntity
import fleet.frontend.navigation.NavigationKey
import fleet.frontend.navigation.addPlace
import fleet.kernel.ChangeScope
import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.change
import fleet.kernel.find
import fleet.kernel.register
import fleet.kernel.saga
import fleet.util.UID
import fleet.util.singleOrNullOrThrow
import kotlin.reflect.KClass
import kotlin.reflect.jvm.jvmName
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

val DefaultToolEntityPositionEP: KeyedExtensionPoint<KClass<out ToolEntity>, ToolPosition> =
  KeyedExtensionPoint<KClass<out ToolEntity>, ToolPosition>("fleet.frontend/defaultToolEntityPosition")

/**
 * Default panels of the tools, used by openTool when neither the caller nor a persisted anchor
 * gives a position: the files tree on the left.
 */
fun ChangeScope.registerDefaultToolPositions() {
  register {
    register(DefaultToolEntityPositionEP, WorkspaceTreeTabEntity::class) { ToolPosition.LeftPanel }
  }
}


fun ChangeScope.closeTab(tab: TabEntity) {
  if (tab.exists()) {
    // Parent and panel position are read before the delete, because closeSplitIfNeeded and the
    // close event need them once the tab is gone.
    val parent = tab.parent
    if (tab is ToolEntity) {
      // Null when the parent is not a tab group or the group is not directly under a window.
      val tabPosition = (parent as? TabGroupEntity)?.toToolPosition()
      val fusApi = kernel.coroutineScope.coroutineContext.getFusApi()
      val workspaceId = kernel.coroutineScope.coroutineContext.getWorkspaceId()

      log(
        TOOL_CLOSED_EVENT,
        fusApi.eventLogger,
        workspaceId,
        (tab as ActionOwnerEntity).ownerName,
        tabPosition?.name
      )
    }
    tab.delete()

    closeSplitIfNeeded(parent)
  }
}


fun TabEntity.isActiveTab(): Boolean = when {
  !exists() -> false
  parent is TabGroupEntity -> (parent as TabGroupEntity).active == this
  // A nested tab counts as active only if every enclosing tab is active up to its group.
  parent is TabEntity -> (parent as TabEntity).isActiveTab()
  else -> false
}

val ToolEntity.name: String
  get() = this.gotoToolName ?: this.displayName

val KClass<out ToolEntity>.position: ToolPosition
  get() {
    // a persisted anchor for this tool kind takes precedence over the registered default
    val persistedPosition = lookup(ToolAnchor::toolKind, this.jvmName).singleOrNullOrThrow()?.position
    if(persistedPosition != null) return persistedPosition
    // Throws when no anchor is persisted and no default is registered for this class.
    return DefaultToolEntityPositionEP.find(this) ?: throw IllegalStateException("Default position for $this is not registered")
  }

fun TabEntity.addToNavigationHistory(changeScope: ChangeScope, addNeighbourPlace: Boolean) {
  this.navigationHistory()?.let { navigationHistory ->
    navigationHistory.addPlace(changeScope, tab = this, addNeighbourPlace)
  }
}

fun TabEntity.navigationHistory(): NavigationHistoryEntity? = this.window()
  ?.let { this.parentOrSelf(TabGroupEntity::class) }
  ?.navigationHistory

fun TabGroupEntity.toToolPosition(): ToolPosition? {
  val domainWindow = this.parent as? WindowEntity ?: return null
  return when (this) {
    domainWindow.leftPanel -> ToolPosition.LeftPanel
    domainWindow.bottomPanel -> ToolPosition.BottomPanel
    domainWindow.rightPanel -> ToolPosition.RightPanel
    else -> ToolPosition.MainPanel
  }
}

fun WindowEntity.findTabGroupEntity(toolPosition: ToolPosition): TabGroupEntity {
  return when (toolPosition) {
    ToolPosition.LeftPanel -> leftPanel
    ToolPosition.RightPanel -> rightPanel
    ToolPosition.BottomPanel -> bottomPanel
    ToolPosition.MainPanel -> lastFocusedSplit
  }
}

suspend fun WindowEntity.showTabGroupEntity(toolPosition: ToolPosition) = change {
  // The window may be deleted before this change runs; then nothing is shown.
  if (!this@showTabGroupEntity.exists()) return@change
  showTabGroupEntity(toolPosition, this@showTabGroupEntity)
}

fun ChangeScope.showTabGroupEntity(toolPosition: ToolPosition, window: WindowEntity = lastFocusedWindow()) {
  val tabGroupEntity = window.findTabGroupEntity(toolPosition)
  show(tabGroupEntity, ShowOpts(window = window))
}

fun tabGroupForToolPosition(
  window: WindowEntity,
  position: ToolPosition,
) =
  when (position) {
    ToolPosition.LeftPanel -> window.leftPanel
    ToolPosition.RightPanel -> window.rightPanel
    ToolPosition.BottomPanel -> window.bottomPanel
    ToolPosition.MainPanel -> window.splitToUse
  }

fun ChangeScope.openTool(
  tool: ToolEntity,
  window: WindowEntity,
  position: ToolPosition? = null,
  focus: Boolean = true,
  activate: Boolean = true,
) {
  val fusApi = kernel.coroutineScope.coroutineContext.getFusApi()
  val workspaceId = kernel.coroutineScope.coroutineContext.getWorkspaceId()
  // Logs the position argument as given, so a null is logged when the caller leaves placement to
  // the default lookup below.
  log(
    TOOL_ADDED_EVENT,
    fusApi.eventLogger,
    workspaceId,
    (tool as ActionOwnerEntity).ownerName,
    position?.name,
  )
  val position = position ?: tool.entityClass.position
  val tabGroup = tabGroupForToolPosition(window, position)
  tabGroup.addTab(this, tool, focus, activate)
}
