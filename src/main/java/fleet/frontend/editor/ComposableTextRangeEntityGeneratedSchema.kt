/*
 * Holds the attribute ids for the document, editor and range attributes and acts as the factory
 * that builds entity instances which share these ids.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

@kotlin.Suppress("UnusedReceiverParameter", "OVERRIDE_BY_INLINE", "NOTHING_TO_INLINE", "RedundantModalityModifier", "FunctionName")
class ComposableTextRangeEntityGeneratedSchema(
  val documentAttr: Long,
  val editorAttr: Long,
  val rangeAttr: Long,
) : EntityFactory {

  /**
   * Each created entity gets this schema, so all its accessors resolve attributes through the same
   * ids.
   */
  override fun create(eid: Long, initialized: Boolean): Entity {
    return ComposableTextRangeEntityGeneratedImpl(eid, initialized, this)
  }
}
