/*
 * Models the UI layout as a tree of database entities linked by a parent reference, where children
 * are found by looking up entities whose parent is this one. Focus is tracked in two ways: a node
 * is focused when it is its parent's focused child all the way up to the root, and a focus counter
 * stamps recently focused entities so the latest of a type can be found. Showing a layout walks up
 * its ancestors, stamps the counter when focus is asked for, and asks each parent to show the
 * child.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.Mut
import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.entity
import com.jetbrains.rhizomedb.entityType
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.filter
import com.jetbrains.rhizomedb.impl.lookupImpl
import com.jetbrains.rhizomedb.map
import com.jetbrains.rhizomedb.maxBy
import com.jetbrains.rhizomedb.query

import fleet.dock.connectors.fusApi
import fleet.dock.connectors.log
import fleet.dock.connectors.workspaceId
import fleet.frontend.WindowManagerKernelKey
import fleet.kernel.ChangeScope

import kotlin.reflect.KClass
import kotlin.sequences.Sequence
import kotlin.sequences.sequence

import noria.model.ActionContext
import noria.ui.components.tabs.TabClosingResult
import noria.ui.core.logger
import noria.ui.events.HandlerScope
import noria.windowManagement.api.WindowManager
import noria.windowManagement.extensions.requestFocus
import noria.windowManagement.extensions.toFront
import noria.windowManagement.extensions.window

interface LayoutEntity : RetractableEntity, ActionOwnerEntity {
  companion object {
    /**
     * Fails with an error when no entity has this id, and the cast throws when the entity is not a
     * layout entity.
     */
    fun byEID(eid: Long): LayoutEntity = (entity(eid) ?: error("layout entity $eid does not exist")) as LayoutEntity
  }

  // children are the layout entities whose parent is this one
  val children: Set<LayoutEntity>
    get() = lookupImpl(DbContext.threadBound.impl, LayoutEntity::parent, this, LayoutEntity::class).toCollection(HashSet())

  /**
   * The default takes the first element of an unordered set, so implementations with several
   * children need to override it.
   */
  val focusedChild: LayoutEntity?
    get() = children.firstOrNull()

  fun isChildVisible(child: LayoutEntity): Boolean = true

  fun ChangeScope.showChild(child: LayoutEntity, opts: ShowOpts) = Unit

  fun releaseFocus() = Unit

  /**
   * Returning null means the parent needs no cleanup, and both onRetract and detach then skip it.
   */
  fun detachChild(child: LayoutEntity): ((DbContext<Mut>) -> Unit)? = null

  fun replaceChild(
    changeScope: ChangeScope,
    oldChild: LayoutEntity,
    newChild: LayoutEntity,
    updateFocusCounter: Boolean = false,
  ) {
    // The new child inherits the focus stamp when the old child was focused, so lastFocusedEntity
    // finds the replacement instead.
    if (oldChild.isFocused || updateFocusCounter) {
      updateLayoutFocusCounter(newChild)
    }
    oldChild.parent = null
    newChild.parent = this
  }

  var parent: LayoutEntity?

  @Indexed
  var focusCounter: FocusCounter?

  override fun onRetract(): RetractableEntity.Callback? {
    val parent = parent ?: return null
    val detach = parent.detachChild(this) ?: return null
    // The cleanup is deferred into a callback that checks the parent still exists, so retracting a
    // parent along with its child skips it.
    return RetractableEntity.Callback {
      if (parent.exists()) {
        detach.invoke(this)
      }
    }
  }

  /**
   * A root counts as focused; with window, tab group and tab, the tab is focused only if it is the
   * group's focused child and the group is the window's.
   */
  val isFocused: Boolean get() {
    val parent = parent ?: return true
    return parent.focusedChild == this && parent.isFocused
  }
}

typealias FocusCounter = Pair<Long, Long>

/**
 * Releases bottom-up along the chain of focused children: the deepest parent releases first, and a
 * leaf releases nothing.
 */
fun LayoutEntity.releaseFocusAllTheWayDown() {
  this.focusedChild?.also {
    it.releaseFocusAllTheWayDown()
    releaseFocus()
  }
}

/**
 * Depth-first traversal of a layout
 */
val LayoutEntity.traversal: Sequence<LayoutEntity>
  get() = sequence {
    yield(this@traversal)
    children.forEach {
      yieldAll(it.traversal)
    }
  }

val LayoutEntity.ancestors: Sequence<LayoutEntity>
  get() = sequence {
    parent?.let { parent ->
      yield(parent)
      yieldAll(parent.ancestors)
    }
  }

fun lastFocusedWindow(): WindowEntity = checkNotNull(lastFocusedWindowOrNull()) { "Application doesn't have a window" }

fun lastFocusedWindowOrNull(): WindowEntity? = lastFocusedEntity(WindowEntity::class)

/**
 * Returns null when the class has no registered entity type, and falls back to any entity of that
 * type when none carries a counter.
 */
fun <T: LayoutEntity> lastFocusedEntity(c: KClass<T>): T? {
  val entityType = entityType(c) ?: return null
  // focus counter holds (entity type, counter); pick the highest counter for this type
  val eid = query(null, LayoutEntity::focusCounter, null)
    .map { d -> d.eid to (d.value as Pair<Long, Long>) }
    .filter { (_, typeWithCounter) -> typeWithCounter.first == entityType }
    .maxBy { (_, typeWithCounter) -> typeWithCounter.second }?.first
  return if (eid != null) {
    entity(eid) as T
  } else {
    c.byEntityType().firstOrNull()
  }
}

/** The same, with the layout as an argument, the form most callers use. */
@JvmName("windowOf") fun window(layout: LayoutEntity): WindowEntity? = layout.window()

fun LayoutEntity.window(): WindowEntity? {
  return when (this) {
    is WindowEntity -> this
    else -> parent?.window()
  }
}

fun <T : Entity> LayoutEntity.parentOrSelf(c: KClass<T>): T? {
  return when {
    c.isInstance(this) -> this as T
    else -> parent?.parentOrSelf(c)
  }
}

fun ChangeScope.show(layout: LayoutEntity, showOpts: ShowOpts) {
  //we do not track editor tab opening
  if (layout is ToolEntity) {

    // The position is logged only when the tool sits directly in a tab group; otherwise it is
    // null.
    val tab = layout.parent as? TabGroupEntity
    val toolPosition = tab?.toToolPosition()
    val tool = layout as ActionOwnerEntity

    val fusApi = kernel.coroutineScope.coroutineContext.fusApi
    val workspaceId = kernel.coroutineScope.coroutineContext.workspaceId

    TOOL_SELECTED_EVENT.log(
      fusApi.eventLogger,
      workspaceId,
      tool.ownerName,
      toolPosition?.name
    )
  }
  logger.debug { "Show layout entity $layout with opts: $showOpts" }

  if (showOpts.focus) {
    updateLayoutFocusCounter(layout)
  }

  val parent: LayoutEntity? = layout.parent
  if (showOpts.bringWindowToFront) {
    kernel.meta[WindowManagerKernelKey]?.let {
      bringWindowToFront(showOpts.window, it)
    }
  }
  if (parent != null) {
    //ensure entire branch is shown
    show(parent, showOpts)
    // Only when another sibling holds focus is that sibling's focus chain released and the parent
    // asked to show this layout; an already focused layout is left alone.
    val focusedSibling = parent.focusedChild
    if (focusedSibling != layout) {
      focusedSibling?.releaseFocusAllTheWayDown()
      with(parent) { showChild(layout, showOpts) }
    }
  }
}

/**
 * Stores null when the entity has no type, which keeps it out of lastFocusedEntity.
 */
private fun updateLayoutFocusCounter(layout: LayoutEntity) {
  layout.focusCounter = entityType(layout.eid)?.to(focusedLayoutCounter.incrementAndGet())
}

fun ChangeScope.detach(layout: LayoutEntity) {
  layout.parent?.detachChild(layout)?.invoke(DbContext.threadBound as DbContext<Mut>)
  layout.parent = null
}

suspend fun HandlerScope.closeTab(tab: TabEntity) {
  if (exists(tab)) {
    tab.closingPolicy?.close?.invoke(this)?.await()
  }
}

suspend fun ActionContext.closeAllTabs(tab: TabEntity) {
  closeTabs(tab.withSiblings, this)
}

suspend fun ActionContext.closeAllTabsButActive(tab: TabEntity) {
  closeTabs(tab.withSiblings.minus(tab), this)
}

/**
 * Stops at the first policy that does not report CLOSED and returns that result, leaving later
 * tabs open. Tabs with no policy are skipped, as are those whose policy is disabled for the
 * context, unless ignoreInvocationPlace is set.
 */
suspend fun closeTabs(tabs: List<TabEntity>, context: ActionContext, ignoreInvocationPlace: Boolean = false): TabClosingResult {
  val closingPolicies = tabs.mapNotNull { it.closingPolicy }
    .filter { ignoreInvocationPlace || it.isEnabledForContext(context) }
  val handlerScope = HandlerScope(context)
  for (closingPolicy in closingPolicies) {
    val result = closingPolicy.close.invoke(handlerScope).await()
    if (result != TabClosingResult.CLOSED) return result
  }
  return TabClosingResult.CLOSED
}

/**
 * A layout is visible only if each ancestor reports its child as visible; a root is always
 * visible.
 */
val LayoutEntity.isVisible: Boolean get() {
  return when (val parent = parent) {
    null -> true
    else -> parent.isChildVisible(this) && parent.isVisible
  }
}

val LayoutEntity.isInPreviewTab: Boolean get() = ancestors.any { it is PreviewTabEntity }

internal fun bringWindowToFront(windowEntity: WindowEntity, windowManager: WindowManager) {

  // Does nothing when the window entity has no id or the manager finds no such window.
  val window = windowEntity.id?.let { windowManager.window(it) } ?: return

  window.requestFocus()
  window.toFront()
}
