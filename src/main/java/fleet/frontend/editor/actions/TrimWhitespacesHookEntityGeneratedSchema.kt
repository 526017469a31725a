/*
 * Entity factory for trim hooks that passes the shared priority attribute id into each
 * TrimWhitespacesHookEntityGeneratedImpl it creates.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class TrimWhitespacesHookEntityGeneratedSchema(val priorityAttr: Long) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = TrimWhitespacesHookEntityGeneratedImpl(eid, initialized, this)
}
