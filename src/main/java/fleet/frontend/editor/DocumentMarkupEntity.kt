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

interface DocumentMarkupEntity : DocumentComponentEntity, RetractableEntity {
  data class Key(val eid: Long) : DocumentComponentKey<DocumentComponent>

  /**
   * Keyed by entity id, so each markup entity is a distinct component.
   */
  override val key: DocumentComponentKey<DocumentComponent>
    get() = Key(eid)
  override fun asComponent(changeScope: ChangeScope): DocumentComponent = object : DocumentComponent {
    /**
     * Each markup collection that is present is shifted through the edit; null ones stay null.
     */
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
    // Document and interlines are read now, so the callback does not have to read them from the
    // entity later.
    val interlinesToRemove = interlines?.toList() ?: emptyList()
    return RetractableEntity.Callback {
      // Removes this entity's interlines from the layout and adds none.
      updateInterlineLayout(doc, interlinesToRemove, emptyList())
    }
  }

  companion object : DocumentComponentKey<DocumentComponent> {
    internal val logger: KLogger = KLoggers.logger(DocumentMarkupEntity::class)
  }
}
