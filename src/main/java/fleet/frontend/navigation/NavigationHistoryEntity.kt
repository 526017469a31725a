/*
 * Keeps a tab group's navigation history as a list of entry entities plus a cursor into it, and
 * moves back and forward by navigating again to stored entries. addPlace keeps only the entries up
 * to the cursor before adding, so recording a new place drops any forward entries. It also
 * collapses neighbouring places into a single entry. back and forward find the tab group that owns
 * the history, then move the cursor one entry at a time, passing over entries whose navigation
 * yields None. The Forward and Back actions pick the context tab group, or the window's last
 * focused split, and call these.
 */
package fleet.frontend.navigation

import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookupOne
import com.jetbrains.rhizomedb.retractEntity
import fleet.frontend.actions.Action
import fleet.frontend.actions.FleetDataKeys
import fleet.frontend.actions.actionsEP
import fleet.frontend.actions.sagaAction
import fleet.frontend.actions.tabGroup
import fleet.frontend.actions.windowEntity
import fleet.frontend.editor.EditorLayoutEntity
import fleet.frontend.layout.ShowOpts
import fleet.frontend.layout.TabEntity
import fleet.frontend.layout.TabGroupEntity
import fleet.frontend.layout.lastFocusedWindow
import fleet.frontend.layout.window
import fleet.kernel.ChangeScope
import fleet.kernel.change
import fleet.kernel.register
import fleet.kernel.withEntities
import fleet.util.logging.KLogger
import fleet.util.logging.logger
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import noria.model.CommonTriggers

/**
 * position is the index of the current entry and is -1 for a new, empty history; places holds the
 * entries in the order they were recorded.
 */
interface NavigationHistoryEntity : RetractableEntity {
  var position: Int
  var places : PersistentList<NavigationHistoryEntryEntity>

  // Retracting the history also retracts all of its entries.
  override fun onRetract(): RetractableEntity.Callback? {
    // The list is captured before the callback is built, so the callback retracts the entries as
    // they were at retraction time.
    val places = places
    return RetractableEntity.Callback {
      DbContext.threadBound.ensureMutable {
        places.forEach { retractEntity(it.eid) }
      }
    }
  }

  companion object {
    val logger: KLogger = logger<NavigationHistoryEntity>()
  }
}

fun ChangeScope.newNavigationHistoryEntity(): NavigationHistoryEntity =
  new(NavigationHistoryEntity::class) {
    // -1 marks an empty history; the first appended place moves it to 0.
    position = -1
    places = persistentListOf()
  }

fun NavigationHistoryEntity.addPlace(changeScope: ChangeScope, tab: TabEntity, addNeighbourPlace: Boolean = false) =
  withOldAndLastPlaces(changeScope) { scope, oldPlaces, lastPlace ->
    val navigationInfo = tab.navigationInfo
    if (navigationInfo != null) {
      val navigationFactory = navigatorFactory(navigationInfo)
      val parameters = navigationFactory?.getNavigationParameters(tab)
      // parameters is non-null only when navigationFactory is, so the not-null assertions below
      // hold wherever parameters has been checked.
      val samePlaces = parameters != null && lastPlace != null &&
                       navigationFactory!!.areSamePlaces(parameters, lastPlace.parameters)
      if (parameters != null && !samePlaces) {
        val newPlace = createNavigationHistoryEntry(scope, tab, navigationInfo, parameters)

        // prevent too many shallow history records
        if (lastPlace != null && !addNeighbourPlace && navigationFactory!!.areNeighbourPlaces(lastPlace.parameters, parameters)) {
          NavigationHistoryEntity.logger.debug { "replace recent neighbour place ${lastPlace.parameters} with $parameters" }
          places = oldPlaces.set(oldPlaces.size - 1, newPlace)
          // The replaced entry is deleted because it no longer has a slot in the list.
          scope.delete(lastPlace)
        }
        else {
          NavigationHistoryEntity.logger.debug { "add history place for $parameters" }
          places = oldPlaces.add(newPlace)
          // Example: places [A, B, C] at position 0 are trimmed to [A], and adding D gives [A, D]
          // with position 1, so the cursor lands on the new entry.
          position = position + 1
        }
      }
      else {
        if (samePlaces) {
          NavigationHistoryEntity.logger.debug { "skipping the very same place $parameters" }
        }
        else {
          NavigationHistoryEntity.logger.warn { "couldn't create a history place for $tab" }
        }
      }
    }
    else {
      NavigationHistoryEntity.logger.warn { "couldn't create a history place for $tab, navigation info is missing" }
    }
  }

private fun createNavigationHistoryEntry(
  changeScope: ChangeScope,
  tab: TabEntity,
  navigationInfo: NavigationKey,
  parameters: NavigationParameters
): NavigationHistoryEntryEntity {
  val place = changeScope.new(NavigationHistoryEntryEntity::class) {
    this.navigationInfo = navigationInfo
    this.parameters = parameters
  }

  // Anchors are added only for editor tabs whose editor document still exists; other tabs keep the
  // plain parameters.
  if (tab is EditorLayoutEntity && tab.exists() && tab.editor.document.exists()) {
    val caretPositions = parameters.caretPositions
    if (caretPositions != null) {
      // The entry is created first because it is passed in here. Its parameters are then replaced
      // by a copy that also carries the anchors.
      val durablePositions = changeScope.createDurableCaretPositions(tab.editor.document, caretPositions, place)
      place.parameters = parameters.copy(
        parameters.data.assoc(NavigationParameters.anchors, durablePositions.anchors.toList())
      )
    }
  }

  return place
}

private fun NavigationHistoryEntity.withOldAndLastPlaces(
  changeScope: ChangeScope,
  function: (
    ChangeScope,
    PersistentList<NavigationHistoryEntryEntity>,
    NavigationHistoryEntryEntity?
  ) -> Unit) {
  // Example: places [A, B, C] at position 1 give oldPlaces [A, B] and lastPlace B. Position -1
  // uses the whole list.
  val oldPlaces = if (position == -1) places else places.subList(0, position + 1).toPersistentList()
  val lastPlace = oldPlaces.lastOrNull()
  function(changeScope, oldPlaces, lastPlace)
}

suspend fun NavigationHistoryEntity.back(): NavigationResult {
  // The history must belong to a tab group, otherwise the assertion throws.
  val tabGroup = lookupOne(TabGroupEntity::navigationHistory, this)!!
  val history = this
  return withEntities(tabGroup) {
    backImpl(history, tabGroup)
  }
}

private suspend fun backImpl(history: NavigationHistoryEntity, tabGroup: TabGroupEntity): NavigationResult {
  // The cursor is committed even when navigation returns None, so entries that fail are passed
  // over and the loop stops at the first entry that navigates. At position 0, or when no earlier
  // entry navigates, it returns None with the cursor at 0.
  while (history.position > 0) {
    val prevPosition = history.position - 1
    val prevPlace = history.places[prevPosition]
    val prevResult: NavigationResult = navigate(prevPlace, tabGroup)
    change { history.position = prevPosition }
    if (prevResult != NavigationResult.None) return prevResult
  }
  return NavigationResult.None
}

suspend fun NavigationHistoryEntity.forward(): NavigationResult {
  val tabGroup = lookupOne(TabGroupEntity::navigationHistory, this)!!
  val history = this
  return withEntities(tabGroup) {
    forwardImpl(history, tabGroup)
  }
}

private suspend fun forwardImpl(history: NavigationHistoryEntity, tabGroup: TabGroupEntity): NavigationResult {
  // Mirrors backImpl. When no later entry navigates, the cursor ends on the last index and None is
  // returned.
  while (history.position < history.places.size - 1) {
    val nextPosition = history.position + 1
    val nextPlace = history.places[nextPosition]
    val nextResult: NavigationResult = navigate(nextPlace, tabGroup)
    change { history.position = nextPosition }
    if (nextResult != NavigationResult.None) return nextResult
  }
  return NavigationResult.None
}

private suspend fun navigate(place: NavigationHistoryEntryEntity, tabGroup: TabGroupEntity): NavigationResult {
  NavigationHistoryEntity.logger.trace { "navigate to history ${place.parameters}" }
  // The options ask not to save the position in history, so replaying an entry is not recorded
  // again into the history being walked.
  val windowEntity = tabGroup.window() ?: lastFocusedWindow()
  val opts = ShowOpts(
    savePositionInHistory = false,
    tabGroup = tabGroup,
    window = windowEntity
  )
  return navigate(place.parameters, opts)
}

fun ChangeScope.historyActions() {
  register {
    registerAll(actionsEP) {
      listOf(
        Action(title = "Forward",
               actionFunction = sagaAction { ctx ->
                 val tabGroup = ctx.tabGroup?.takeIf { it.exists() } ?: ctx.windowEntity.lastFocusedSplit
                 tabGroup.navigationHistory.forward()
               },
               applicableFor = setOf(FleetDataKeys.kernel, FleetDataKeys.window),
               trigger = CommonTriggers.forward),
        Action(title = "Back",
               actionFunction = sagaAction { ctx ->
                 val tabGroup = ctx.tabGroup?.takeIf { it.exists() } ?: ctx.windowEntity.lastFocusedSplit

                 tabGroup.navigationHistory.back()
               },
               applicableFor = setOf(FleetDataKeys.kernel, FleetDataKeys.window),
               trigger = CommonTriggers.back)
      )
    }
  }
}
