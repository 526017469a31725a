package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

/**
 * Resolves the attribute ids once at registration. Every entity it creates shares this instance
 * and uses these ids for all reads and writes.
 */
internal class FileEditorTabEntityGeneratedSchema(
  val focusCounterAttr: Long,
  val parentAttr: Long,
  val closingPolicyAttr: Long,
  val displayNameAttr: Long,
  val focusableContentAttr: Long,
  val headerFocusedAttr: Long,
  val iconAttr: Long,
  val isDraggingAttr: Long,
  val navigationInfoAttr: Long,
) : EntityFactory {
  /**
   * Creates new instances of [FileEditorTabEntityGeneratedImpl].
   *
   * @param eid - entity ID;
   * @param initialized - whether the entity is initialized or not;
   */
  override fun create(eid: Long, initialized: Boolean): Entity =
    FileEditorTabEntityGeneratedImpl(eid, initialized, this)
}
