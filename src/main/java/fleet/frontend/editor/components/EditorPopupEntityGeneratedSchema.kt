/*
 * Holds the four attribute ids resolved at registration and serves as the EntityFactory for popup
 * entities. create builds an EditorPopupEntityGeneratedImpl and passes this schema along, so each
 * entity made from one schema shares the same document, editor, anchor and point ids.
 */
package fleet.frontend.editor.components

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class EditorPopupEntityGeneratedSchema(documentAttr__: Long,
                                       editorAttr__: Long,
                                       anchorAttr__: Long,
                                       pointAttr__: Long
                                       ): EntityFactory {
  val documentAttr: Long get() = this.documentAttr__
  private val documentAttr__: Long = documentAttr__

  val editorAttr: Long get() = this.editorAttr__
  private val editorAttr__: Long = editorAttr__

  val anchorAttr: Long get() = this.anchorAttr__
  private val anchorAttr__: Long = anchorAttr__

  val pointAttr: Long get() = this.pointAttr__
  private val pointAttr__: Long = pointAttr__

  override fun create(eid: Long, initialized: Boolean): Entity {
    return EditorPopupEntityGeneratedImpl(eid, initialized, this)
  }
  
}
