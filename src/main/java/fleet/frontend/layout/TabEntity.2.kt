package fleet.frontend.layout

import com.jetbrains.rhizomedb.entityClass
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookup

import fleet.dock.connectors.getFusApi
import fleet.dock.connectors.getWorkspaceId
import fleet.dock.connectors.log
import fleet.frontend.navigation.NavigationHistoryEntity
import fleet.frontend.navigation.addPlace
import fleet.kernel.ChangeScope
import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.change
import fleet.kernel.find
import fleet.util.singleOrNullOrThrow

import kotlin.reflect.KClass
import kotlin.reflect.jvm.jvmName

val DefaultToolEntityPositionEP: KeyedExtensionPoint<KClass<out ToolEntity>, ToolPosition> =
  KeyedExtensionPoint<KClass<out ToolEntity>, ToolPosition>("fleet.frontend/defaultToolEntityPosition")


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
