package fleet.frontend.editor

import andel.intervals.Interval
import andel.lines.Interline
import andel.lines.updateHeights
import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.impl.lookupImpl
import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity

/**
 * Layer priorities as plain ints; nothing in this file reads them, so only their relative order
 * carries meaning elsewhere.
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
  // Computed once and shared by all editors; removed interlines count too, since the lines they
  // sat on change height as well.
  val heightOffsets = invalidatedHeightOffsets(interlinesToRemove + interlinesToAdd)

  // Collected into a HashSet so each editor is updated at most once.
  val editors = lookupImpl(DbContext.threadBound.impl, EditorEntity::document, document, EditorEntity::class)
    .toCollection(HashSet())

  editors.forEach { editorEntity ->
    DocumentMarkupEntity.logger.trace {
      "Removing interlines ${interlinesToRemove.map { it.id }} from editor ${editorEntity.uid}"
    }

    DocumentMarkupEntity.logger.trace {
      "Adding interlines ${interlinesToAdd.map { it.id }} to editor ${editorEntity.uid}. layout=${editorEntity.layout}"
    }

    // Editors without a layout have no line cache and are skipped.
    editorEntity.layout?.let { layout ->
      layout.linesCache = updateHeights(
        editor = layout.linesCache,
        interlines = editorEntity.allInterlines,
        invalidatedHeightOffsets = heightOffsets,
      )
    }
  }
}

/**
 * AboveLine gives the interval start and BelowLine the end, e.g. 10..20 gives 10 or 20; output is
 * ascending and empty for empty input.
 */
internal fun invalidatedHeightOffsets(intervals: List<Interval<*, Interline>>): List<Long> =
  intervals.map {
    when (it.data.binding) {
      Interline.Binding.AboveLine -> it.from
      Interline.Binding.BelowLine -> it.to
    }
  }.sorted()
