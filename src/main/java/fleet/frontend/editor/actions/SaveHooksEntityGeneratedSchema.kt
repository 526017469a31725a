/*
 * Entity factory holding the priority attribute id that each SaveHooksEntityGeneratedImpl it
 * creates reads and writes through.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class SaveHooksEntityGeneratedSchema(val priorityAttr: Long) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = SaveHooksEntityGeneratedImpl(eid, initialized, this)
}
