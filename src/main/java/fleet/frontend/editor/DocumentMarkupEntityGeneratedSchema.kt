/*
 * Holds the attribute ids the registrar resolved and acts as the factory that wraps each entity id
 * in an implementation reading through those ids.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class DocumentMarkupEntityGeneratedSchema(val documentAttr: Long, val debugNameAttr: Long, val gutterWidgetsAttr: Long, val interlinesAttr: Long, val intervalsAttr: Long, val layerAttr: Long, val postlinesAttr: Long): EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = DocumentMarkupEntityGeneratedImpl(eid, initialized, this)
}
