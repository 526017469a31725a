/*
 * Keeps the priority attribute id and serves as the factory that creates typing-hook
 * implementation objects reading and writing through it.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.EID
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class EditorTypingHookGeneratedSchema(
    val priorityAttr:Long,
): EntityFactory {
    override fun create(eid: EID, initialized: Boolean): Entity {
        return EditorTypingHookGeneratedImpl(eid, initialized, this)
    }
}
