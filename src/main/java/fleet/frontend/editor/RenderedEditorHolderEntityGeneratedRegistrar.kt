/*
 * Builds the database schema for RenderedEditorHolderEntity and returns the factory for its entity
 * objects. It names the supertype and links each property to any attribute the builder already
 * knows. It then declares the document and state attributes with their flags and identifier
 * strings. Last, it looks both attributes up again and hands their ids to
 * RenderedEditorHolderEntityGeneratedSchema.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object RenderedEditorHolderEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(RenderedEditorHolderEntity::class)
    // When a matching attribute is already present, the property is attached to it; a null lookup
    // makes let skip this step.
    RTfindAttribute(RenderedEditorHolderEntity::document)?.let { oldAttribute ->
      RTaddPropertyToAttribute(oldAttribute, RenderedEditorHolderEntity::document)
    }
    RTfindAttribute(RenderedEditorHolderEntity::state)?.let { oldAttribute ->
      RTaddPropertyToAttribute(oldAttribute, RenderedEditorHolderEntity::state)
    }
    RTdeclareAttribute(RenderedEditorHolderEntity::document,
                       "fleet.frontend.editor.RenderedEditorHolderEntity/document", RTSchemaConstructor(
      isCascadeDelete = false,
      isCascadeDeleteBy = true,
      isComponent = false,
      isIndexed = false,
      isIndexedRef = false,
      hasDefault = true,
      isRequired = true,
      isUnique = false
    ))
    RTdeclareAttribute(RenderedEditorHolderEntity::state,
                       "fleet.frontend.editor.RenderedEditorHolderEntity/state", RTSchemaConstructor(
      isCascadeDelete = false,
      isCascadeDeleteBy = false,
      isComponent = false,
      isIndexed = false,
      isIndexedRef = false,
      hasDefault = false,
      isRequired = true,
      isUnique = false
    ))
    // The !! lookups depend on the declarations above having run first; if either attribute is
    // still missing, a NullPointerException stops registration.
    return RenderedEditorHolderEntityGeneratedSchema(documentAttr = RTfindAttribute(RenderedEditorHolderEntity::document)!!,
                                                     stateAttr = RTfindAttribute(RenderedEditorHolderEntity::state)!!)
  }
}
