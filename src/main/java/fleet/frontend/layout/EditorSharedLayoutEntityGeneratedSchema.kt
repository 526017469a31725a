/*
 * Holds the nine attribute ids read by the registrar and serves as the EntityFactory for
 * EditorSharedLayoutEntity instances.
 */
package fleet.frontend.layout

class EditorSharedLayoutEntityGeneratedSchema(
      val storageKeyAttr: Long
    , val uidAttr: Long
    , val focusedAttr: Long
    , val previewTabAttr: Long
    , val sharedTabUidAttr: Long
    , val userAttr: Long
    , val visibleAttr: Long
    , val documentAttr: Long
    , val editorEntityAttr: Long
): com.jetbrains.rhizomedb.impl.EntityFactory {
    /**
     * Passes itself to each new instance, so every entity created here uses these ids.
     */
    override fun create(eid: Long, initialized: Boolean): com.jetbrains.rhizomedb.Entity = EditorSharedLayoutEntityGeneratedImpl(eid, initialized, this)
}
