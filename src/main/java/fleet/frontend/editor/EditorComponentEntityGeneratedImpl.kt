/*
 * Backs EditorComponentEntity with a BaseEntity fixed to DocumentComponent as its component type.
 * The document and editor properties each read and write the attribute whose id the shared schema
 * supplies.
 */
package fleet.frontend.editor

import andel.editor.DocumentComponent
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity

class EditorComponentEntityGeneratedImpl(
    eid: Long,
    initialized: Boolean,
    val entitySchema: EditorComponentEntityGeneratedSchema,
) : BaseEntity(eid, EditorComponentEntity::class, initialized), EditorComponentEntity<DocumentComponent> {
    /**
     * document comes from DocumentComponentEntity, so its attribute id is the one the registrar
     * found for that supertype's property.
     */
    override var document: fleet.common.document.DocumentEntity
        get() = RTget(this, entitySchema.documentAttr) as fleet.common.document.DocumentEntity
        set(value) {
            RTset(this, entitySchema.documentAttr, value)
        }

    override var editor: fleet.common.document.EditorEntity
        get() = RTget(this, entitySchema.editorAttr) as fleet.common.document.EditorEntity
        set(value) {
            RTset(this, entitySchema.editorAttr, value)
        }

    // An abstract entity type: only its concrete subtypes are created.
    override fun asComponent(changeScope: fleet.kernel.ChangeScope): DocumentComponent = error("EditorComponentEntity is abstract")
}
