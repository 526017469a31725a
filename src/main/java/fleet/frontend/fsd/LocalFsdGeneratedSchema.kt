/*
 * Holds the api and route attribute ids and creates a LocalFsdGeneratedImpl for each entity id it
 * is given.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

/**
 * Generated from [fleet.frontend.fsd.LocalFsd].
 **/
class LocalFsdGeneratedSchema(
  val apiAttr: Long,
  val routeAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity =
    LocalFsdGeneratedImpl(eid, initialized, this)
}
