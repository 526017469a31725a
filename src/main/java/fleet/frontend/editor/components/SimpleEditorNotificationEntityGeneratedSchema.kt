/*
 * Holds the five attribute ids and builds entity instances that read and write them.
 */
package fleet.frontend.editor.components

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class SimpleEditorNotificationEntityGeneratedSchema(
  val documentAttr: Long,
  val editorAttr: Long,
  val anchorAttr: Long,
  val pointAttr: Long,
  val messagesAttr: Long,
) : EntityFactory {
  /**
   * Passes itself as entitySchema, so all created entities share these ids.
   */
  public override fun create(eid: Long, initialized: Boolean): Entity = SimpleEditorNotificationEntityGeneratedImpl(eid = eid, initialized = initialized, entitySchema = this)
}
