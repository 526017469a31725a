/*
 * Holds the attribute ids of the go-to-action preview entity and, as its entity factory, builds an
 * implementation object bound to this schema for a given entity id.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.EID
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class EditorGoToActionPreviewEntityGeneratedSchema(
    val documentAttr:Long,
    val editorAttr:Long,
    val anchorAttr:Long,
    val pointAttr:Long,
    val actionsAttr:Long,
    val currentChordAttr:Long,
    val modifiersAttr:Long,
): EntityFactory {
    override fun create(eid: EID, initialized: Boolean): Entity {
        return EditorGoToActionPreviewEntityGeneratedImpl(eid, initialized, this)
    }
}
