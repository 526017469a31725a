/*
 * Keeps the tabs of one layout panel in order, with one active tab, a short visit history and a
 * navigation history for the group. Tabs come in through addTab, which places the eid in order,
 * trims closable tabs past the configured limit, then shows and mounts the tab. They leave through
 * detachChild, which repairs order, history and active. showChild and replaceChild keep active and
 * history in step. The free functions add neighbour selection, split closing and lookups by
 * navigation key.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.CascadeDelete
import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.Mut
import com.jetbrains.rhizomedb.entity
import com.jetbrains.rhizomedb.exists
import fleet.common.settings.querySettingsKey
import fleet.frontend.FleetFrontendSettingsKeys
import fleet.frontend.actions.FleetActionManager
import fleet.frontend.actions.FleetDataKeys
import fleet.frontend.editor.EditorSettingsKeys
import fleet.frontend.navigation.NavigationHistoryEntity
import fleet.frontend.navigation.NavigationKey
import fleet.frontend.navigation.NavigationParameters
import fleet.frontend.navigation.navigatorFactory
import fleet.kernel.ChangeScope
import fleet.kernel.saga
import fleet.util.isEmpty
import fleet.util.toBifurcan
import io.lacuna.bifurcan.IList
import noria.model.ActionContext
import noria.model.CommonDataKeys
import noria.ui.events.HandlerScope

/**
 * Order and history hold eids, not entity references, so an eid can outlive its entity; tabs and
 * detachChild drop such eids when they read them.
 */
interface TabGroupEntity : Panel {
  /**
   * Order of tabs in the tab bar.
   */
  @Deprecated("Use order")
  var tabsOrder: IList<Long>?

  /**
   * Visible tab.
   */
  var active: LayoutEntity?

  /**
   * History of visited tabs.
   */
  var history: List<Long>

  /**
   * History of navigation positions.
   */
  @CascadeDelete
  var navigationHistory: NavigationHistoryEntity

  /**
   * Only the active tab is visible and focusable, so a group with no active tab has no focused
   * child.
   */
  override val focusedChild: LayoutEntity?
    get() = active

  override fun isChildVisible(child: LayoutEntity): Boolean =
    child == active

  override fun ChangeScope.showChild(child: LayoutEntity, opts: ShowOpts) {
    // Without activate nothing changes here, so showing a tab only to focus it leaves active and
    // history as they are.
    if (opts.activate) {
      active = child
      history = history.addToHistory(child)
      if (opts.savePositionInHistory && child is TabEntity) {
        // Wrapper tabs record their innermost content, the tab that carries navigation info.
        child.unwrap().addToNavigationHistory(this, true)
      }
    }
  }

  override fun replaceChild(
    changeScope: ChangeScope,
    oldChild: LayoutEntity,
    newChild: LayoutEntity,
    updateFocusCounter: Boolean
  ) {
    // The base implementation runs first; then the old tab's slot in order is overwritten, so the
    // new tab keeps its position: replacing b in [a, b, c] with x gives [a, x, c].
    super.replaceChild(changeScope, oldChild, newChild, updateFocusCounter)
    val oldChildIndex = order.indexOf(oldChild.eid)
    // Fails when the old child is not listed in this group's order.
    require(oldChildIndex != -1) {
      "Replace expects old layout to contain in tabs"
    }
    order = order.set(oldChildIndex.toLong(), newChild.eid)
    if (active == oldChild) {
      active = newChild
      // Every copy of the old eid leaves history, so history never points back to the replaced
      // tab.
      history = history.filter { it != oldChild.eid }.addToHistory(newChild)
      if (newChild is TabEntity) {
        newChild.unwrap().addToNavigationHistory(changeScope, true)
      }
    }
  }

  /**
   * The returned block does the work later, inside a mutable db context; self names the group
   * explicitly there.
   */
  override fun detachChild(child: LayoutEntity): DbContext<Mut>.() -> Unit {
    val self = this
    return {
      // drop tabs whose entities no longer exist on both sides of the detached child
      val (left, right) = leftAndRight(order, child).let { (before, after) ->
        toBifurcan(before.filter { entity(it) != null }) to toBifurcan(after.filter { entity(it) != null })
      }
      order = left.concat(right)
      history = history.filter { it != child.eid && entity(it) != null }
      // Runs when the removed tab was active or nothing was active. Falls back to the latest
      // surviving history entry, then the tab just left of the removed one, then the one just
      // right. With order [a, b, c] and empty history, removing b makes a active; if nothing
      // remains, active becomes null.
      if (active == child || active == null) active = (history.lastOrNull() ?: left.lastOrNull() ?: right.firstOrNull())?.let { eid ->
        LayoutEntity.byEID(eid)
      }
      // An emptied group hides itself, and if its window was focused on it, focus moves to the
      // window's splitToUse.
      if (self.children.isEmpty()) {
        self.visible = false
        val window = self.parent as? WindowEntity
        if (window != null && window.focusedChild == self) {
          window.focusPlace = window.windowFocusPlace(window.splitToUse as LayoutEntity)
        }
      }
    }
  }
}

/**
 * A tab whose parent is not a tab group, or whose group no longer lists it, counts as alone.
 */
val TabEntity.withSiblings get() = (parent as? TabGroupEntity)?.takeIf { eid in it.order }?.tabs ?: listOf(this)

/**
 * Eids with no entity, or with an entity that is not a tab, are dropped, so tabs can be shorter
 * than order.
 */
val TabGroupEntity.tabs get() = order.mapNotNull { tabEid -> entity(tabEid) as? TabEntity }

/**
 * A group never written has a null tabsOrder and reads as empty; writes go straight to the
 * deprecated field.
 */
inline var TabGroupEntity.order: IList<Long>
  get() = this.tabsOrder ?: io.lacuna.bifurcan.List<Long>()
  set(value) {
    this.tabsOrder = value
  }

fun TabGroupEntity.addTab(changeScope: ChangeScope,
                          tabToAdd: TabEntity,
                          focus: Boolean = true,
                          activate: Boolean = true,
                          position: TabTargetPosition = TabTargetPosition.Tail,
                          ) {
  // A tab already in the group skips placement and trimming but is still shown, activated and
  // mounted.
  if(!tabs.contains(tabToAdd)) {
    // The tab leaves its previous parent before it is reparented here.
    changeScope.detach(tabToAdd)
    tabToAdd.parent = this
    when(position) {
      TabTargetPosition.Head -> {
        order = order.addFirst(tabToAdd.eid)
      }
      TabTargetPosition.Tail -> {
        order = order.addLast(tabToAdd.eid)
      }
      is TabTargetPosition.After -> {
        // An anchor that was deleted or is not in this group falls back to appending at the tail.
        // With order [a, b, c], After(b) finds index 1 and gives [a, b, x, c].
        val layoutEntity = position.anchor.takeIf { it.exists() }
        val indexOfEid = layoutEntity?.eid?.let { order.indexOf(it) }
                         .takeIf { i -> i != -1 }
        order = if(indexOfEid != null) {
          order.slice(0, indexOfEid + 1L)
            .addLast(tabToAdd.eid)
            .concat(order.slice(indexOfEid + 1L, order.size()))
        }
        else {
          order.addLast(tabToAdd.eid)
        }
      }
      is TabTargetPosition.Before -> {
        // Before(b) on [a, b, c] slices at index 1 and gives [a, x, b, c]; a missing anchor also
        // appends at the tail.
        val layoutEntity = position.anchor.takeIf { it.exists() }
        val indexOfEid = layoutEntity?.eid?.let { order.indexOf(it) }
                         .takeIf { i -> i != -1 }
        order = if(indexOfEid != null) {
          order.slice(0, indexOfEid.toLong())
            .addLast(tabToAdd.eid)
            .concat(order.slice(indexOfEid.toLong(), order.size()))
        }
        else {
          order.addLast(tabToAdd.eid)
        }
      }
      is TabTargetPosition.Replace -> {
        val anchor = position.anchor
        // The tab replaces the anchor in place only when the anchor belongs to this group;
        // otherwise it is appended and the anchor stays.
        if (anchor.parent != this) {
          order = order.addLast(tabToAdd.eid)
        }
        else {
          this.replaceChild(changeScope, anchor, tabToAdd, true)
        }
      }
    }
    // Trimming runs after insertion, so the new tab counts toward the limit; not focused yet, it
    // counts as the most recently used.
    trimTabsUpToLimit(changeScope)
  }
  if(focus || activate) {
    val windowEntity = window(this)!!
    // the callers record the place in the navigation history themselves, with their own options
    changeScope.show(tabToAdd, showOpts = ShowOpts(activate = activate, focus = focus, savePositionInHistory = false,
                                                   window = windowEntity))
  }
  // A group with no active tab always takes the added one, even when activate is false.
  if(activate || this.active == null) {
    this.active = tabToAdd
  }
  tabToAdd.onMount(changeScope)
}

private const val TabGroupHistoryLimit = 10

/**
 * Duplicates are kept: visiting 1, 2, 1 gives [1, 2, 1]. With ten entries already, adding one
 * drops the oldest.
 */
internal fun List<Long>.addToHistory(activeTab: LayoutEntity) =
  (this + activeTab.eid).takeLast(TabGroupHistoryLimit)

fun TabGroupEntity.trimTabsUpToLimit(changeScope: ChangeScope) {
  val limit = querySettingsKey(EditorSettingsKeys.tabLimit)
  // A limit of zero or less turns trimming off.
  if(limit > 0) {
    val kernel = changeScope.kernel
    // The handler scope gives the closing policies and closeTab the kernel and an action manager.
    val handlerScope = HandlerScope(ActionContext().put(FleetDataKeys.kernel, kernel)
                                      .put(CommonDataKeys.actionManager, FleetActionManager(), 0))
    // Tabs without a closing policy count as closable. Tabs that refuse auto-close are not counted
    // toward the limit. A tab never focused, such as the one just added, counts as the most recently
    // used.
    val sortedTabs = this.tabs.filter { it.exists() && (it.closingPolicy?.canBeAutomaticallyClosed?.invoke(handlerScope) ?: true) }
      .sortedBy { it.focusCounter?.second ?: Long.MAX_VALUE }
    // With a limit of 3 and five closable tabs, the two with the lowest focus counters are closed.
    if (sortedTabs.size > limit) {
      // close the least recently focused closable tabs that exceed the limit
      val lastUsed = sortedTabs.take(sortedTabs.size - limit)
      if(lastUsed.isNotEmpty()) {
        kernel.saga {
          lastUsed.forEach { handlerScope.closeTab(it) }
        }
      }
    }
  }
}

/**
 * Splits order into the eids before and after the tab, leaving the tab out: [a, b, c] around b
 * gives [a] and [c].
 */
private fun leftAndRight(tabsOrder: IList<Long>, activeTab: LayoutEntity): Pair<IList<Long>, IList<Long>> {
  val index = tabsOrder.indexOf(activeTab.eid)
              .toLong()
  val left = tabsOrder.slice(0, index)
  val right = tabsOrder.slice(index + 1, tabsOrder.size())
  return Pair(left, right)
}

/**
 * Moves left and wraps to the last tab when the active one is first: in [a, b, c] with a active, c
 * is selected. A lone tab stays selected.
 */
fun ChangeScope.selectPreviousTab(tabGroup: TabGroupEntity) {
  val active = tabGroup.active ?: return
  val (left, right) = leftAndRight(tabGroup.order, active)
  val newActive = when {
    !left.isEmpty() -> LayoutEntity.byEID(left.last())
    !right.isEmpty() -> LayoutEntity.byEID(right.last())
    else -> active
  }
  show(newActive, showOpts = ShowOpts(focus = true, window = window(tabGroup)!!))
}

/**
 * Moves right and wraps to the first tab when the active one is last: in [a, b, c] with c active,
 * a is selected.
 */
fun ChangeScope.selectNextTab(tabGroup: TabGroupEntity) {
  val active = tabGroup.active ?: return
  val (left, right) = leftAndRight(tabGroup.order, active)
  val newActive = when {
    !right.isEmpty() -> LayoutEntity.byEID(right.first())
    !left.isEmpty() -> LayoutEntity.byEID(left.first())
    else -> active
  }
  show(newActive, showOpts = ShowOpts(focus = true, window = window(tabGroup)!!))
}

/**
 * Closes only an existing main tab group that has no tabs, and only when the close-empty-split
 * setting is on.
 */
fun ChangeScope.closeSplitIfNeeded(split: LayoutEntity?) {
  val closeEmptySplit = FleetFrontendSettingsKeys.closeEmptySplit
  if (querySettingsKey(closeEmptySplit) && split is MainTabGroupEntity && split.exists() && split.tabs.isEmpty()) {
    closeSplit(split)
  }
}

/**
 * Does nothing unless the window holds this split and at least one other. The remaining first
 * split is shown and stored as last focused before the old split is deleted.
 */
fun ChangeScope.closeSplit(split: MainTabGroupEntity) {
  val windowEntity = split.parent
  if (windowEntity is WindowEntity && windowEntity.splits.contains(split) && windowEntity.splits.size() > 1) {
    windowEntity.splits = windowEntity.splits.filter { s -> s != split }.toBifurcan()
    val newSplit = windowEntity.splits.first()
    show(newSplit, showOpts = ShowOpts(focus = true, window = windowEntity))
    windowEntity.lastFocusedSplit = newSplit
    delete(split)
  }
}

/**
 * Compares the unwrapped content and returns that content, not the wrapper listed in order.
 */
fun TabGroupEntity.byNavigationInfo(navigationInfo: NavigationKey): TabEntity? {
  return tabs.firstNotNullOfOrNull { it.unwrap().takeIf { inner -> inner.navigationInfo == navigationInfo } }
}

/**
 * Follows nested wrappers down to the first tab that is not a wrapper.
 */
fun TabEntity.unwrap(): TabEntity = when (this) {
  is WrapperTabEntity -> this.content.unwrap()
  else -> this
}

/**
 * Returns null when the content has no navigation info or no navigator exists for it.
 */
fun TabEntity.navigationParameters(): NavigationParameters? {
  val content = unwrap()
  val navigationInfo = content.navigationInfo ?: return null
  val navigator = navigatorFactory(navigationInfo) ?: return null
  return navigator.getNavigationParameters(content)
}
