/*
 * Backs each property of the notification entity with a database attribute: every getter reads
 * through RTget and casts to the declared type, and every setter writes through RTset. Both use
 * the attribute id that the shared entitySchema object holds for that property, so entities built
 * by the same schema work on the same attribute ids.
 */
package fleet.frontend.editor.components

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity
import fleet.common.document.LocalAnchor

import noria.model.dimensions.Point

/**
 * The eid and initialized flag are passed on to BaseEntity together with
 * SimpleEditorNotificationEntity::class, while entitySchema provides only the attribute ids.
 */
class SimpleEditorNotificationEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: SimpleEditorNotificationEntityGeneratedSchema,
) : BaseEntity(eid, SimpleEditorNotificationEntity::class, initialized), SimpleEditorNotificationEntity {
  override var document: DocumentEntity
    get() = RTget(attr = entitySchema.documentAttr) as DocumentEntity
    set(`value`) = RTset(attr = entitySchema.documentAttr, value = value)
  override var editor: EditorEntity
    get() = RTget(attr = entitySchema.editorAttr) as EditorEntity
    set(`value`) = RTset(attr = entitySchema.editorAttr, value = value)
  override var anchor: LocalAnchor
    get() = RTget(attr = entitySchema.anchorAttr) as LocalAnchor
    set(`value`) = RTset(attr = entitySchema.anchorAttr, value = value)
  /**
   * point is the only nullable property, so a stored null passes the Point? cast, while the
   * non-null casts above would throw on null.
   */
  override var point: Point?
    get() = RTget(attr = entitySchema.pointAttr) as Point?
    set(`value`) = RTset(attr = entitySchema.pointAttr, value = value)
  override var messages: Array<kotlin.String>
    get() = RTget(attr = entitySchema.messagesAttr) as Array<kotlin.String>
    set(`value`) = RTset(attr = entitySchema.messagesAttr, value = value)
}
