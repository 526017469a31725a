/*
 * Keeps the editor state for one document tab in mutable fields: markup, line-height cache, focus
 * and modal entities. As a DocumentComponent, it moves the markup through each text edit and then
 * rebuilds the lines cache. Adding or removing interlines first changes the markup. It then
 * recomputes heights only at the offsets that the interlines being changed invalidate. Modal
 * entities are kept one per place, and a dispose hook clears a stale map entry asynchronously.
 */
package fleet.frontend.editor

import andel.editor.DocumentComponent
import andel.editor.EditorComponentKey
import andel.editor.EditorFocusPlace
import andel.editor.EditorScrollCommand
import andel.intervals.Interval
import andel.lines.Interline
import andel.lines.LinesCache
import andel.lines.edit
import andel.lines.updateHeights
import andel.operation.Operation
import andel.text.Text

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.exists

import fleet.api.FileAddress
import fleet.common.document.getLocationFileAddress
import fleet.frontend.layout.FileEditorTabEntity
import fleet.kernel.ChangeScope
import fleet.kernel.SharedEntity
import fleet.kernel.isShared
import fleet.kernel.onDispose
import fleet.util.UID
import fleet.util.openmap.BoundedOpenMap

import java.util.concurrent.atomic.AtomicLong

import noria.model.components.editor.EditorSettingsDomain

/**
 * Represents a single-document editor layout.
 */
interface EditorLayoutEntity : FileEditorTabEntity,
                                                                  EditorComponentEntity<DocumentComponent> {

  override val fileAddress: FileAddress?
    get() = editor.document.getLocationFileAddress()

  override val editorKey: EditorComponentKey<DocumentComponent>
    get() = EditorLayoutEntity

  override fun sharedUID(): UID = editor.document.uid

  var editorSettings: BoundedOpenMap<EditorSettingsDomain, Any>

  var editorMarkup: EditorMarkup
  var editorFocusPlace: EditorFocusPlace
  var editorLayoutFocusPlace: EditorLayoutFocusPlace

  var linesCache: LinesCache

  var userActionTimestamp: Long?

  var modalEntities: Map<EditorModalityPlace, Entity>

  /**
   * A mechanism to request editor to scroll.
   */
  var scrollCommand: EditorScrollCommand?

  override fun asComponent(changeScope: ChangeScope): DocumentComponent = object : DocumentComponent {
    // The component reports the largest possible Int as its order.
    override val order: Int get() = Int.MAX_VALUE

    override fun edit(before: Text, after: Text, edit: Operation) {
      // The markup must be edited first, because the next line reads the inlays from the already
      // updated markup.
      editorMarkup = editorMarkup.edit(edit)
      linesCache = linesCache.edit(before, after, edit, editorMarkup.inlays, this@EditorLayoutEntity.editor.allInterlines)
    }
  }

  fun addInterlines(interlines: List<Interval<Long, Interline>>) {
    val updatedInterlines = editorMarkup.interlines.addIntervals(interlines)
    // The invalidated offsets are taken from the incoming intervals, not from the merged set.
    val invalidatedHeightOffsets = invalidatedHeightOffsets(interlines)
    editorMarkup = editorMarkup.copy(interlines = updatedInterlines)
    linesCache = linesCache.updateHeights(this.editor.allInterlines, invalidatedHeightOffsets)
  }

  fun addInterline(interline: Interline, start: Long, end: Long, focused: Boolean = false, closedLeft: Boolean = true, closedRight: Boolean = true): Long {
    if (focused) {
      editorFocusPlace = EditorFocusPlace.Interline(interline)
    }
    // The counter is shared by every layout through the companion object, so the first call
    // anywhere returns 1 and the next returns 2.
    val id = nextId.incrementAndGet()
    addInterlines(listOf(Interval(id, start, end, closedLeft, closedRight, interline)))
    return id
  }

  fun removeInterlines(removedInterlines: List<Long>, dropFocus: Boolean) {
    // Ids with no matching interval are dropped here, but removeByIds below still gets the full id
    // list.
    val styledRemovedInterlines = removedInterlines.mapNotNull { editorMarkup.interlines.findById(it) }
    (editorFocusPlace as? EditorFocusPlace.Interline)?.let {
      val focusedInterline = it.interline
      // Focus goes back to the text only when dropFocus is set and a removed interval carries the
      // focused interline.
      if (focusedInterline != null && styledRemovedInterlines.any { interval -> interval.data == focusedInterline } && dropFocus) {
        editorFocusPlace = EditorFocusPlace.EditorText
      }
    }
    // The intervals were looked up before removal, because after removeByIds they could no longer
    // be found to get their offsets.
    val invalidatedHeightOffsets = invalidatedHeightOffsets(styledRemovedInterlines)
    editorMarkup = editorMarkup.copy(interlines = editorMarkup.interlines.removeByIds(removedInterlines))
    linesCache = linesCache.updateHeights(this.editor.allInterlines, invalidatedHeightOffsets)
  }

  fun removeInterline(interlineId: Long, dropFocus: Boolean = true) {
    removeInterlines(listOf(interlineId), dropFocus)
  }

  fun ChangeScope.registerModalEntity(entity: Entity, editorModalityPlace: EditorModalityPlace) {
    // The entity already at this place is captured before it is overwritten and deleted
    // afterwards, so each place holds at most one modal.
    val oldEntity = modalEntities[editorModalityPlace]
    this@EditorLayoutEntity.modalEntities += editorModalityPlace to entity
    entity.onDispose(kernel) {
      // The entry is cleared only if the layout still exists and the place still maps to this
      // entity, so a later replacement is not erased.
      kernel.changeAsync {
        val editorLayout = this@EditorLayoutEntity
        if (editorLayout.exists() && modalEntities[editorModalityPlace] == entity) {
          modalEntities -= editorModalityPlace
        }
      }
    }
    if (oldEntity != null) {
      removeModal(oldEntity)
    }
  }

  fun ChangeScope.unregisterModalEntity(entity: Entity, editorModalityPlace: EditorModalityPlace) {
    if (entity.exists() && modalEntities[editorModalityPlace] == entity) {
      modalEntities -= editorModalityPlace
    }
  }

  fun ChangeScope.closeLastModal() {
    // The modal that counts as last depends on the iteration order of the map.
    val lastModal = modalEntities.entries.lastOrNull()
    if(lastModal != null) {
      this@EditorLayoutEntity.modalEntities -= lastModal.key
      removeModal(lastModal.value)
    }
  }

  private fun ChangeScope.removeModal(entity: Entity) {
    // A shared entity has to be deleted inside a shared block after a cast, and any other entity
    // is deleted directly.
    if (entity.isShared) {
      shared {
        delete(entity as SharedEntity)
      }
    }
    else {
      delete(entity)
    }
  }

  companion object : EditorComponentKey<DocumentComponent> {
    /**
     * This gives interline ids that are unique across all editor layouts.
     */
    val nextId = AtomicLong()
  }
}
