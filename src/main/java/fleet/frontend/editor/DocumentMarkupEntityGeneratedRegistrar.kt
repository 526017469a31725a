/*
 * Builds the database schema for markup entities and returns the factory that creates them. The
 * builder first declares the supertypes, then binds attributes that already exist to this entity's
 * properties, and then declares this entity's own attributes. Finally it looks up every attribute
 * id to construct DocumentMarkupEntityGeneratedSchema.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.common.document.DocumentComponentEntity

object DocumentMarkupEntityGeneratedRegistrar: SchemaRegistrar {
  /**
   * Runs as an extension on SchemaBuilder, so each RT call acts on that builder's state. Order
   * matters, because lookups later in the body see what earlier calls declared.
   */
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Supertypes are registered before any attribute is looked up or declared.
    RTsuperclass(DocumentComponentEntity::class)
    RTsuperclass(RetractableEntity::class)
    RTsuperclass(DocumentMarkupEntity::class)
    // bind already known attributes to this entity's properties
    RTfindAttribute(DocumentMarkupEntity::interlines)?.also { attr ->
      RTaddPropertyToAttribute(attr, DocumentMarkupEntity::interlines)
    }
    // RTfindAttribute yields null when no attribute exists yet, so the binding is skipped rather
    // than failing; the same holds for each lookup in this block.
    RTfindAttribute(DocumentMarkupEntity::intervals)?.also { attr ->
      RTaddPropertyToAttribute(attr, DocumentMarkupEntity::intervals)
    }
    RTfindAttribute(DocumentMarkupEntity::postlines)?.also { attr ->
      RTaddPropertyToAttribute(attr, DocumentMarkupEntity::postlines)
    }
    RTfindAttribute(DocumentMarkupEntity::gutterWidgets)?.also { attr ->
      RTaddPropertyToAttribute(attr, DocumentMarkupEntity::gutterWidgets)
    }
    RTfindAttribute(DocumentMarkupEntity::layer)?.also { attr ->
      RTaddPropertyToAttribute(attr, DocumentMarkupEntity::layer)
    }
    RTfindAttribute(DocumentMarkupEntity::debugName)?.also { attr ->
      RTaddPropertyToAttribute(attr, DocumentMarkupEntity::debugName)
    }
    // Binds DocumentMarkupEntity::document to the attribute keyed by
    // DocumentComponentEntity::document, so both properties share one attribute; this method never
    // declares a document attribute.
    RTfindAttribute(DocumentComponentEntity::document)?.also { attr ->
      RTaddPropertyToAttribute(attr, DocumentMarkupEntity::document)
    }
    // Each declaration uses the fully qualified property path as the attribute name. debugName and
    // layer set flags that the four interval attributes leave false; what each flag means is fixed
    // by the parameter order of RTSchemaConstructor.
    RTdeclareAttribute(DocumentMarkupEntity::debugName, "fleet.frontend.editor.DocumentMarkupEntity/debugName", RTSchemaConstructor(false, false, true, false, false, false, true, false))
    RTdeclareAttribute(DocumentMarkupEntity::gutterWidgets, "fleet.frontend.editor.DocumentMarkupEntity/gutterWidgets", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    RTdeclareAttribute(DocumentMarkupEntity::interlines, "fleet.frontend.editor.DocumentMarkupEntity/interlines", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    RTdeclareAttribute(DocumentMarkupEntity::intervals, "fleet.frontend.editor.DocumentMarkupEntity/intervals", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    RTdeclareAttribute(DocumentMarkupEntity::layer, "fleet.frontend.editor.DocumentMarkupEntity/layer", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute(DocumentMarkupEntity::postlines, "fleet.frontend.editor.DocumentMarkupEntity/postlines", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    // Every lookup is forced with !!, so registration throws if any attribute is missing,
    // including document, which is only looked up here. The arguments are positional Longs in the
    // schema's constructor order, so a swap still compiles but silently mixes up attributes.
    return DocumentMarkupEntityGeneratedSchema(RTfindAttribute(DocumentComponentEntity::document)!!,
                                               RTfindAttribute(DocumentMarkupEntity::debugName)!!,
                                               RTfindAttribute(DocumentMarkupEntity::gutterWidgets)!!,
                                               RTfindAttribute(DocumentMarkupEntity::interlines)!!,
                                               RTfindAttribute(DocumentMarkupEntity::intervals)!!,
                                               RTfindAttribute(DocumentMarkupEntity::layer)!!,
                                               RTfindAttribute(DocumentMarkupEntity::postlines)!!)
  }
}
