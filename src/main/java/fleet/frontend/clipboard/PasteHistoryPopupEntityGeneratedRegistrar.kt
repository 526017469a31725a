/*
 * Builds the database schema for the paste-history popup entity. It first registers the
 * supertypes, then binds this entity's properties to attributes that can already be found. After
 * that it declares the lines attribute, looks up all five attribute ids and returns a schema
 * object that acts as the entity factory. The final lookups use !!, so registration throws if any
 * attribute is still missing at that point.
 */
package fleet.frontend.clipboard

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.common.document.DocumentComponentEntity
import fleet.frontend.editor.EditorComponentEntity
import fleet.frontend.editor.components.EditorPopupEntity
import fleet.frontend.layout.ActionOwnerEntity

object PasteHistoryPopupEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this@registerSchema, DocumentComponentEntity::class)
    RTsuperclass(this@registerSchema, EditorComponentEntity::class)
    RTsuperclass(this@registerSchema, ActionOwnerEntity::class)
    RTsuperclass(this@registerSchema, EditorPopupEntity::class)
    RTsuperclass(this@registerSchema, PasteHistoryPopupEntity::class)
    // Bind already known (inherited) attributes to this entity's properties
    RTfindAttribute(this@registerSchema, PasteHistoryPopupEntity::lines)?.also {
      RTaddPropertyToAttribute(this@registerSchema, it, PasteHistoryPopupEntity::lines)
    }
    RTfindAttribute(this@registerSchema, EditorPopupEntity::anchor)?.also {
      RTaddPropertyToAttribute(this@registerSchema, it, PasteHistoryPopupEntity::anchor)
    }
    RTfindAttribute(this@registerSchema, EditorPopupEntity::point)?.also {
      RTaddPropertyToAttribute(this@registerSchema, it, PasteHistoryPopupEntity::point)
    }
    // The star projection lets the generic editor property be looked up without naming its type
    // argument.
    RTfindAttribute(this@registerSchema, EditorComponentEntity<*>::editor)?.also {
      RTaddPropertyToAttribute(this@registerSchema, it, PasteHistoryPopupEntity::editor)
    }
    RTfindAttribute(this@registerSchema, DocumentComponentEntity::document)?.also {
      RTaddPropertyToAttribute(this@registerSchema, it, PasteHistoryPopupEntity::document)
    }
    // The lines attribute is declared under its fully qualified name. The eight flags of
    // RTSchemaConstructor are passed by position, and only the seventh is true.
    RTdeclareAttribute(this, PasteHistoryPopupEntity::lines, "fleet.frontend.clipboard.PasteHistoryPopupEntity/lines",
      RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // The ids are passed in the constructor's order: document, editor, anchor, point, lines.
    return PasteHistoryPopupEntityGeneratedSchema(
      RTfindAttribute(this@registerSchema, DocumentComponentEntity::document)!!,
      RTfindAttribute(this@registerSchema, EditorComponentEntity<*>::editor)!!,
      RTfindAttribute(this@registerSchema, EditorPopupEntity::anchor)!!,
      RTfindAttribute(this@registerSchema, EditorPopupEntity::point)!!,
      RTfindAttribute(this@registerSchema, PasteHistoryPopupEntity::lines)!!)
  }
}
