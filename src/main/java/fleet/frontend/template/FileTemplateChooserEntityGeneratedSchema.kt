/*
 * Holds the four resolved attribute ids and builds an entity for a given id, passing itself along
 * so the entity can read them.
 */
package fleet.frontend.template

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class FileTemplateChooserEntityGeneratedSchema(
  val documentAttr: Long,
  val editorAttr: Long,
  val currentTemplateAttr: Long,
  val updatingAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity =
    FileTemplateChooserEntityGeneratedImpl(eid, initialized, this)
}
