/*
 * Holds the attribute ids behind every EditorLayoutEntity property and serves as the EntityFactory
 * that builds entities bound to those ids.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

/**
 * Each constructor argument must be the id of its matching attribute; all are Longs, so swapped
 * arguments compile.
 */
public class EditorLayoutEntityGeneratedSchema(public val focusCounterAttr: Long, public val parentAttr: Long, public val closingPolicyAttr: Long, public val displayNameAttr: Long, public val focusableContentAttr: Long, public val headerFocusedAttr: Long, public val iconAttr: Long, public val isDraggingAttr: Long, public val navigationInfoAttr: Long, public val documentAttr: Long, public val editorAttr: Long, public val editorFocusPlaceAttr: Long, public val editorLayoutFocusPlaceAttr: Long, public val editorMarkupAttr: Long, public val editorSettingsAttr: Long, public val linesCacheAttr: Long, public val modalEntitiesAttr: Long, public val scrollCommandAttr: Long, public val userActionTimestampAttr: Long) : EntityFactory {
    /**
     * Passes this schema, so the new entity reads and writes through these ids.
     */
    override fun create(eid: Long, initialized: Boolean): Entity = EditorLayoutEntityGeneratedImpl(eid, initialized, this)
}
