/*
 * Backs EditorCommandListenerEntity with a BaseEntity whose editor property reads and writes the
 * attribute whose id is held in the schema passed in, so every entity created by one schema shares
 * that id.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.EditorEntity

class EditorCommandListenerEntityGeneratedImpl(
    eid: Long,
    initialized: Boolean,
    val entitySchema: EditorCommandListenerEntityGeneratedSchema,
) : BaseEntity(eid, EditorCommandListenerEntity::class, initialized), EditorCommandListenerEntity {
    /**
     * The getter casts the untyped RTget result, so a stored value that is not an EditorEntity
     * fails here at read time.
     */
    override var editor: fleet.common.document.EditorEntity
        get() = RTget(this, entitySchema.editorAttr) as fleet.common.document.EditorEntity
        set(value) {
            RTset(this, entitySchema.editorAttr, value)
        }

    // An abstract entity type: only its concrete subtypes are created.
    override fun commandFinished(commandType: andel.editor.EditorCommandType): Unit = error("EditorCommandListenerEntity is abstract")
}
