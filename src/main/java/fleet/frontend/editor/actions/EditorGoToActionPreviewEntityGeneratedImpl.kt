/*
 * Backs the preview entity's properties with attributes on this entity, reading through RTget and
 * writing through RTset with attribute handles taken from the supplied schema. Each getter casts
 * the stored value back to the property's declared type, so whatever is stored under an attribute
 * must match that type. The three function-valued properties store lambdas, so callers invoke them
 * to get the action list, chord and modifiers.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity
import fleet.common.document.LocalAnchor
import noria.model.dimensions.Point
import noria.ui.events.Chord
import noria.windowManagement.api.ModifiersState

class EditorGoToActionPreviewEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: EditorGoToActionPreviewEntityGeneratedSchema,
) : BaseEntity(eid, EditorGoToActionPreviewEntity::class, initialized), EditorGoToActionPreviewEntity {

  /**
   * If RTget returns null here, the cast to a non-null type throws; only point is declared
   * nullable.
   */
  override var document: DocumentEntity
    get() = RTget(this, entitySchema.documentAttr) as DocumentEntity
    set(value) {
      RTset(this, entitySchema.documentAttr, value)
    }

  override var editor: EditorEntity
    get() = RTget(this, entitySchema.editorAttr) as EditorEntity
    set(value) {
      RTset(this, entitySchema.editorAttr, value)
    }

  override var anchor: LocalAnchor
    get() = RTget(this, entitySchema.anchorAttr) as LocalAnchor
    set(value) {
      RTset(this, entitySchema.anchorAttr, value)
    }

  override var point: Point?
    get() = RTget(this, entitySchema.pointAttr) as Point?
    set(value) {
      RTset(this, entitySchema.pointAttr, value)
    }

  /**
   * Unchecked cast: function type parameters are erased, so a mismatched lambda fails only when it
   * is invoked.
   */
  override var actions: ((AvailableActionInfo) -> Chord?) -> List<AvailableActionInfo>
    get() = RTget(this, entitySchema.actionsAttr) as ((AvailableActionInfo) -> Chord?) -> List<AvailableActionInfo>
    set(value) {
      RTset(this, entitySchema.actionsAttr, value)
    }

  override var currentChord: () -> String?
    get() = RTget(this, entitySchema.currentChordAttr) as () -> String?
    set(value) {
      RTset(this, entitySchema.currentChordAttr, value)
    }

  override var modifiers: () -> ModifiersState?
    get() = RTget(this, entitySchema.modifiersAttr) as () -> ModifiersState?
    set(value) {
      RTset(this, entitySchema.modifiersAttr, value)
    }
}
