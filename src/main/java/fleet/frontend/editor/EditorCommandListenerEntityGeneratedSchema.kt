/*
 * Holds the editor attribute id and, as the EntityFactory, creates
 * EditorCommandListenerEntityGeneratedImpl instances that all share this schema.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class EditorCommandListenerEntityGeneratedSchema(
    val editorAttr: Long,
) : EntityFactory {
    override fun create(eid: Long, initialized: Boolean): Entity =
        EditorCommandListenerEntityGeneratedImpl(eid, initialized, this)
}
