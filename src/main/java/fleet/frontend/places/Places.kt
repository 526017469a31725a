/*
 * Queries a collection of places for an editor offset and presents it according to how many places
 * arrive. showPlaces captures the offset so that edits made during the query do not shift it, then
 * deletes older collections on that line that have the same initiator and subject, then hands off
 * to displayPlaceCollection. That function waits on the collection's session. Zero places shows a
 * notification and deletes the collection, one place navigates straight to it through
 * navigateAndClose, and more places are shown as an interline, which appears early if the session
 * stays incomplete past a delay.
 */
package fleet.frontend.places

import andel.CapturedOffset
import andel.captureOffset
import andel.rebase
import andel.editor.CaretPosition
import andel.text.lines
import com.intellij.openapi.util.text.Strings
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookupOne
import fleet.api.SourcePosition
import fleet.common.document.EditorEntity
import fleet.common.document.SourcePosition
import fleet.common.document.asDocument
import fleet.common.places.PlaceCollectionEntity
import fleet.common.places.PlaceCollectionSessionEntity
import fleet.common.places.PlaceEntity
import fleet.common.places.textRange
import fleet.frontend.editor.components.EntityBasedInterline
import fleet.frontend.editor.components.closeAllPopups
import fleet.frontend.editor.components.showEditorNotification
import fleet.frontend.editor.EditorLayoutEntity
import fleet.frontend.editor.layout
import fleet.frontend.editor.registerAsEditorCancellableSaga
import fleet.frontend.layout.ShowOpts
import fleet.frontend.layout.TabGroupEntity
import fleet.frontend.layout.WindowEntity
import fleet.frontend.layout.lastFocusedWindow
import fleet.frontend.layout.parentOrSelf
import fleet.frontend.layout.window
import fleet.frontend.navigation.NavigationResult
import fleet.frontend.navigation.navigate
import fleet.frontend.smartMode.showSmartModeActionUnavailableDialog
import fleet.kernel.ChangeScope
import fleet.kernel.change
import fleet.kernel.kernel
import fleet.kernel.waitFor
import fleet.kernel.withEntities
import fleet.rpc.core.retry
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Milliseconds an incomplete session that already has at least one place waits before its
 * interline is shown anyway.
 */
const val MORE_THAN_ONE_RESULT_DELAY_MS = 300L

suspend fun showPlaces(
  editor: EditorEntity,
  rawInterlineOffset: Long,
  showSinglePlaceNotification: Boolean = false,
  f: suspend (SourcePosition) -> PlaceCollectionEntity,
) {
  withEntities(editor) {
    // Captured once, before the query starts; every retry attempt rebases it so that the attempt
    // queries the current position of the same spot.
    val interlineOffset = captureOffset(editor.document.asDocument(), offset = rawInterlineOffset)
    val placesCollection = retry {
      val adjustedInterlineOffset = rebase(interlineOffset, editor.document.asDocument())
      val sourcePosition = SourcePosition(editor.document, offset = adjustedInterlineOffset)
      f(sourcePosition)
    }
    // Purges using the same captured offset, so the line it checks is the line where the new
    // collection will be displayed.
    purgeObsoletePlacesCollections(editor, placesCollection, interlineOffset)
    //  we take a raw offset as a parameter signifying the position where places results should be shown
    //  as the document may change while we query for places, we have to use a coff to stabilize that offset
    val offset = rebase(interlineOffset, editor.document.asDocument())
    displayPlaceCollection(placesCollection, editor, offset, showSinglePlaceNotification)
  }
}

private suspend fun purgeObsoletePlacesCollections(
  editor: EditorEntity,
  newlyCreatedPlacesCollection: PlaceCollectionEntity,
  capturedOffset: CapturedOffset,
) {
  // Only interlines on the whole line that holds the rebased offset are candidates, whatever their
  // exact offset within that line.
  val line = editor.document.text.lines().atCharOffset(rebase(capturedOffset, editor.document.asDocument()))
  // Throws if the editor has no layout at this point.
  val markup = editor.layout!!.editorMarkup
  // Keeps collections other than the new one (compared by uid) that share its initiator and
  // subject, so repeating a query on a line replaces its earlier result.
  val existingOtherEntities = markup.interlines.query(line.fromChar, line.toChar).mapNotNull { it.data as? EntityBasedInterline }
    .mapNotNull { it.entity as? PlaceCollectionInterlineEntity }.map { it.placeCollection }
    .filter { it.uid != newlyCreatedPlacesCollection.uid }
    .filter { it.initiator == newlyCreatedPlacesCollection.initiator && it.subject == newlyCreatedPlacesCollection.subject }
  change {
    shared {
      existingOtherEntities.forEach { delete(it) }
    }
  }
}

private suspend fun displayPlaceCollection(
  placeCollection: PlaceCollectionEntity,
  editor: EditorEntity,
  interlineOffset: Long,
  showSinglePlaceNotification: Boolean,
) {
  //  suspends until its result is calculated or there is only one result
  val layout = editor.layout ?: throw IllegalArgumentException("no layout found for editor")
  // Progress label for the computation; it is deleted either by the delayed job or after the
  // session finishes.
  val beingComputedLabel = registerAsEditorCancellableSaga(editor)
  change {
    closeAllPopups(editor)
  }
  // Ties the delayed job to this call, so the job is finished or cancelled before the function
  // returns.
  coroutineScope {
    // Guards against showing the interline twice, once from the delayed job and once from the
    // final branch.
    val interlineShown = Ref.BooleanRef()
    //  wait for the scenario where only 1 result found
    waitFor { !placeCollection.exists() || !placeCollection.session.exists() || placeCollection.session.complete || placeCollection.session.places.size > 0 }
    // Reaching here means the session already has at least one place but is not yet complete.
    if (placeCollection.exists() && placeCollection.session.exists() && !placeCollection.session.complete) {
      // when the request takes a lot of time (more than, for example, N ms [see MORE_THAN_ONE_RESULT_DELAY_MS] ),
      // we display the places immediately, so the user sees some progress in result calculation.
      // If the request doesn't take so long, the user sees the places only when all results are obtained
      val showInterlineJob = launch {
        delay(MORE_THAN_ONE_RESULT_DELAY_MS)
        // Checked again after the delay, because the session may have completed or been deleted
        // while this job slept.
        if (placeCollection.exists() && placeCollection.session.exists() && !placeCollection.session.complete) {
          kernel().changeAsync {
            delete(beingComputedLabel)
            if (!interlineShown.element) {
              interlineShown.element = true
              showPlaceCollection(placeCollection, editor, interlineOffset)
            }
          }
        }
      }
      // Returns once the session completes or the collection or its session is deleted.
      waitFor { !placeCollection.exists() || !placeCollection.session.exists() || placeCollection.session.complete }
      //  canceling job that would show interline in any case
      showInterlineJob.cancel()
    }
    change {
      delete(beingComputedLabel)
    }
    // If the collection was deleted while waiting, nothing is shown.
    if (placeCollection.exists() && placeCollection.session.exists()) {
      val places = placeCollection.session.places
      // For example, a finished session with 3 places shows the interline, while one with a single
      // place opens that place directly.
      when (places.size) {
        0 -> {
          val hasIndexingService = placeCollection.session.hasIndexingService
          val subject: String = Strings.pluralize(placeCollection.subject)
          change {
            if (hasIndexingService) {
              // The dialog appears only when the session reports an indexing service; the
              // notification appears in both cases.
              showSmartModeActionUnavailableDialog("Search for $subject is not available. Indexing in progress", goToSmartModeCard = false)
            }
            showEditorNotification(editor, interlineOffset, null, "No $subject")
            //  place collection is fully processed for zero results
            shared {
              delete(placeCollection)
            }
          }
        }
        1 -> {
          // Null unless the caller asked for a notification, so single results navigate silently
          // by default.
          val notificationText = "1 ${placeCollection.subject} found".takeIf { showSinglePlaceNotification }
          // Falls back to the last focused window when the editor's layout has no window.
          val window = layout.window() ?: lastFocusedWindow()
          val tabGroup = editor.layout?.parentOrSelf(TabGroupEntity::class)
          val singlePlace = places.first()
          // Opens the place in a preview tab with focus and deletes the collection afterwards.
          navigateAndClose(singlePlace, tabGroup, window, true, true, true, notificationText)
        }
        else -> {
          change {
            // Skipped if the delayed job already showed the interline.
            if (!interlineShown.element) {
              interlineShown.element = true
              showPlaceCollection(placeCollection, editor, interlineOffset)
            }
          }
        }
      }
    }
  }
}

private fun ChangeScope.showPlaceCollection(
  placeCollection: PlaceCollectionEntity,
  editor: EditorEntity,
  interlineOffset: Long,
) {
  // Either entity may have been deleted before this change runs; in that case nothing is added.
  if (placeCollection.exists() && editor.exists()) {
    addPlaceCollectionAtOffset(editor, placeCollection, interlineOffset)
  }
}

//  suspends under the hood until navigation to the place is completed
suspend fun navigateAndClose(
  place: PlaceEntity,
  tabGroup: TabGroupEntity?,
  window: WindowEntity,
  inPreviewTab: Boolean,
  focus: Boolean,
  close: Boolean,
  notificationText: String? = null,
) {
  // A deleted place leads to no navigation and no cleanup.
  if (!place.exists()) {
    return
  }
  // The caret goes to the start of the place's text range, and the notification is placed at the
  // same offset.
  val position = place.textRange.start

  val document = place.fileDescriptor
  val result = navigate(document,
    ShowOpts(preferPreviewTab = inPreviewTab,
             focus = focus,
             tabGroup = tabGroup,
             window = window),
    listOf(CaretPosition(position)),
    lineNumber = place.originalLine,
    lineStartOffset = place.lineStartOffset,
    requiresOffsetsPatching = place.requiresOffsetsPatching)
  // Only a tab result yields a tab entity; any other result leaves it null, so no notification is
  // shown.
  val newTab = (result as? NavigationResult.Tab)?.tabEntity
  change {
    if (notificationText != null && newTab is EditorLayoutEntity && newTab.exists()) {
      val editor = newTab.editor
      showEditorNotification(editor, position, null, notificationText)
    }
    if (close) {
      shared {
        // Finds the session that lists this place, then the collection that owns that session, and
        // deletes that collection; if either lookup finds nothing, nothing is deleted.
        lookupOne(PlaceCollectionSessionEntity::places, place)?.let { session ->
          lookupOne(PlaceCollectionEntity::session, session)?.let { delete(it) }
        }
      }
    }
  }
}
