/*
 * Stores a document's markup as a database entity: interval sets for markup data, postlines,
 * interlines and gutter widgets, plus a layer and a debug name. As a document component, it shifts
 * these interval sets through each text edit. On retraction, its interlines are dropped from the
 * line-height cache of each editor showing the document.
 */
package fleet.frontend.editor

import andel.editor.DocumentComponent
import andel.editor.DocumentComponentKey
import andel.intervals.Intervals
import andel.lines.Interline
import andel.lines.Postline
import andel.operation.Operation
import andel.text.Text
import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.RetractableEntity
import fleet.common.document.DocumentComponentEntity
import fleet.kernel.ChangeScope
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import noria.model.components.editor.GutterWidget
import noria.model.components.editor.MarkupData
import andel.intervals.Interval
import andel.lines.updateHeights
import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.impl.lookupImpl
import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity

interface DocumentMarkupEntity : DocumentComponentEntity, RetractableEntity {
  data class Key(val eid: Long) : DocumentComponentKey<DocumentComponent>

  override val key: DocumentComponentKey<DocumentComponent>
    get() = Key(eid)
  /**
   * Each edit maps every non-null interval set through the operation, and a null set stays null.
   */
  override fun asComponent(changeScope: ChangeScope): DocumentComponent = object : DocumentComponent {
    override fun edit(before: Text, after: Text, edit: Operation) {
      intervals = intervals?.edit(edit)
      postlines = postlines?.edit(edit)
      interlines = interlines?.edit(edit)
      gutterWidgets = gutterWidgets?.edit(edit)
    }
  }


  var interlines: Intervals<Long, Interline>?

  var intervals: Intervals<Long, out MarkupData>?

  var postlines: Intervals<Long, out Postline>?

  var gutterWidgets: Intervals<Long, out GutterWidget>?

  var layer: Int

  @Indexed
  var debugName: String

  override fun onRetract(): RetractableEntity.Callback {
    val doc = document
    // Captured here, so the callback works from the document and interlines the entity held when
    // retraction began.
    val interlinesToRemove = interlines?.toList() ?: emptyList()
    return RetractableEntity.Callback {
      updateInterlineLayout(doc, interlinesToRemove, emptyList())
    }
  }

  companion object : DocumentComponentKey<DocumentComponent> {
    internal val logger: KLogger = KLoggers.logger(DocumentMarkupEntity::class)
  }
}

/**
 * Values for the layer field, ordered from identifier highlighting at -100 up to diff at 300.
 */
const val IDENTIFIER_UNDER_CARET_LAYER: Int = -100
const val SEARCH_LAYER: Int = 0
const val SNIPPET_LAYER: Int = 50
const val FRONTEND_MARKUP_LAYER: Int = 75
const val DAEMON_LAYER: Int = 100
const val RENAME_LAYER: Int = 200
const val DIFF_LAYER: Int = 300

// Recomputes the cached line heights of every editor showing the document around the changed interlines.
internal fun updateInterlineLayout(
  document: DocumentEntity,
  interlinesToRemove: List<Interval<Long, Interline>>,
  interlinesToAdd: List<Interval<Long, Interline>>,
) {
  // Offsets of both removed and added interlines are invalidated, so heights are recomputed at old
  // and new positions alike.
  val heightOffsets = invalidatedHeightOffsets(interlinesToRemove + interlinesToAdd)

  // Every editor entity bound to this document, deduplicated through a HashSet.
  val editors = lookupImpl(DbContext.threadBound.impl, EditorEntity::document, document, EditorEntity::class)
    .toCollection(HashSet())

  editors.forEach { editorEntity ->
    DocumentMarkupEntity.logger.trace {
      "Removing interlines ${interlinesToRemove.map { it.id }} from editor ${editorEntity.uid}"
    }

    DocumentMarkupEntity.logger.trace {
      "Adding interlines ${interlinesToAdd.map { it.id }} to editor ${editorEntity.uid}. layout=${editorEntity.layout}"
    }

    // Editors without a layout are skipped. Each other editor rebuilds its linesCache from all of
    // its current interlines.
    editorEntity.layout?.let { layout ->
      layout.linesCache = updateHeights(
        editor = layout.linesCache,
        interlines = editorEntity.allInterlines,
        invalidatedHeightOffsets = heightOffsets,
      )
    }
  }
}

internal fun invalidatedHeightOffsets(intervals: List<Interval<*, Interline>>): List<Long> =
  intervals.map {
    // An above-line interline invalidates its start and a below-line one its end. For example,
    // 10..20 above and 5..8 below give 10 and 8, sorted to [8, 10].
    when (it.data.binding) {
      Interline.Binding.AboveLine -> it.from
      Interline.Binding.BelowLine -> it.to
    }
  }.sorted()
