/*
 * Holds the six RemoteRepository attribute ids and creates entity objects sharing this schema;
 * parameter order must match the registrar's constructor call.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class RemoteRepositoryGeneratedSchema(
  val accountAttr: Long, 
  val displayNameAttr: Long, 
  val hostAttr: Long, 
  val idAttr: Long, 
  val loadedDateAttr: Long, 
  val projectNameAttr: Long
): EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = RemoteRepositoryGeneratedImpl(eid, initialized, this)
}
