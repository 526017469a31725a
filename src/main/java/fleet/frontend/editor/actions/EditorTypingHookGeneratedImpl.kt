/*
 * Backs the typing-hook entity with database reads and writes: the priority property goes through
 * the attribute id held by the schema object, and onTyping throws, leaving behaviour to concrete
 * subtypes.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.EID
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class EditorTypingHookGeneratedImpl(
    eid: EID,
    initialized: Boolean,
    val entitySchema:EditorTypingHookGeneratedSchema
): BaseEntity(eid, EditorTypingHook::class, initialized), EditorTypingHook
{
    override var priority: Int
        get() {
            // Stored values come back as a Number, so they are converted to Int here.
            return (RTget(this, entitySchema.priorityAttr) as Number).toInt()
        }
        set(value) {
            RTset(this, entitySchema.priorityAttr, value)
        }
    // An abstract entity type: only its concrete subtypes are created.
    override fun onTyping(kernel: fleet.kernel.Kernel, editor: fleet.common.document.EditorEntity, typedText: String): Unit = error("EditorTypingHook is abstract")
}
