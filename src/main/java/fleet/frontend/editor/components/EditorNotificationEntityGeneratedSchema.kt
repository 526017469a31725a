/*
 * Holds the four attribute ids found at registration and passes itself into each entity it
 * creates, along with the entity id and initialized flag.
 */
package fleet.frontend.editor.components

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class EditorNotificationEntityGeneratedSchema(public val documentAttr: Long, public val editorAttr: Long, public val anchorAttr: Long, public val pointAttr: Long) :
  EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = EditorNotificationEntityGeneratedImpl(eid, initialized, this)
}
