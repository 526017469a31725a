/*
 * Holds the eight attribute ids that the registrar resolves. As the EntityFactory, it turns an
 * entity id into a GithubTokenDialogEntityGeneratedImpl that shares this schema.
 */
package fleet.frontend.auth

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class GithubTokenDialogEntityGeneratedSchema(
  val focusCounterAttr: Long,
  val parentAttr: Long,
  val closeOnAttr: Long,
  val defaultActionAttr: Long,
  val modalAttr: Long,
  val credentialsCallbackAttr: Long,
  val errorMessageAttr: Long,
  val validationInProgressAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return GithubTokenDialogEntityGeneratedImpl(eid, initialized, this)
  }
}
