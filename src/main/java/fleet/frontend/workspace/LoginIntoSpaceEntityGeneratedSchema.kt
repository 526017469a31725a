/*
 * Holds the instance attribute id and builds entity objects that read and write through it.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class LoginIntoSpaceEntityGeneratedSchema(
  val instanceAttr: Long
): EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = LoginIntoSpaceEntityGeneratedImpl(eid, initialized, this)
}
