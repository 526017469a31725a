/*
 * Holds the numeric attribute ids of a password dialog entity and acts as the factory that builds
 * its implementation objects.
 */
package fleet.frontend.auth

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class PasswordDialogGeneratedSchema(val focusCounterAttr: Long,
                                   val parentAttr: Long,
                                   val closeOnAttr: Long,
                                   val defaultActionAttr: Long,
                                   val modalAttr: Long,
                                  val credentialsCallbackAttr: Long,
                                   val headerAttr: Long,
                                   val loginAttr: Long,
                                   val textAttr: Long,
                                  ) :
  EntityFactory {
  /**
   * Each new entity gets this schema instance, with eid and the initialized flag passed through
   * unchanged.
   */
  override fun create(eid: Long, initialized: Boolean): Entity = PasswordDialogGeneratedImpl(eid, initialized, this)
}
