/*
 * Keeps the five attribute ids for NewFileInTreeEntity and serves as its EntityFactory, creating
 * each NewFileInTreeEntityGeneratedImpl with this one shared schema.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class NewFileInTreeEntityGeneratedSchema(
  val committingNameAttr: Long,
  val directoryAttr: Long,
  val fsServiceAttr: Long,
  val parentAttr: Long,
  val rootAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = NewFileInTreeEntityGeneratedImpl(eid, initialized, this)
}
