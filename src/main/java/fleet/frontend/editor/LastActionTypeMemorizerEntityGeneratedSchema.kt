package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

/**
 * Factory that builds LastActionTypeMemorizerEntity instances for an entity id, passing each one
 * the two resolved attribute ids it holds.
 */
class LastActionTypeMemorizerEntityGeneratedSchema(val editorAttr: Long, val lastActionAttr: Long): EntityFactory {

  override fun create(eid: Long, initialized: Boolean): Entity {
    return LastActionTypeMemorizerEntityGeneratedImpl(eid, initialized, this)
  }
}
