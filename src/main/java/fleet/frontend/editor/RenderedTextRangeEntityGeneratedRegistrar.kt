/*
 * Registers the schema of RenderedTextRangeEntity and returns the factory for its entities. The
 * steps run in order: it names the supertype and links properties to any attributes already known.
 * It then declares editor and textRange under their fully qualified identifier strings and reads
 * back both ids for RenderedTextRangeEntityGeneratedSchema. Unlike textRange, the editor attribute
 * is declared indexed, cascade-delete-by, and with a default.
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

object RenderedTextRangeEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(RenderedTextRangeEntity::class)
    // A null lookup means no earlier attribute exists for this property, so the let block does not
    // run.
    RTfindAttribute(RenderedTextRangeEntity::editor)?.let { oldAttribute ->
      RTaddPropertyToAttribute(oldAttribute, RenderedTextRangeEntity::editor)
    }
    RTfindAttribute(RenderedTextRangeEntity::textRange)?.let { oldAttribute ->
      RTaddPropertyToAttribute(oldAttribute, RenderedTextRangeEntity::textRange)
    }
    RTdeclareAttribute(RenderedTextRangeEntity::editor,
                       "fleet.frontend.editor.RenderedTextRangeEntity/editor", RTSchemaConstructor(
      isCascadeDelete = false,
      isCascadeDeleteBy = true,
      isComponent = false,
      isIndexed = true,
      isIndexedRef = false,
      hasDefault = true,
      isRequired = true,
      isUnique = false
    ))
    RTdeclareAttribute(RenderedTextRangeEntity::textRange,
                       "fleet.frontend.editor.RenderedTextRangeEntity/textRange", RTSchemaConstructor(
      isCascadeDelete = false,
      isCascadeDeleteBy = false,
      isComponent = false,
      isIndexed = false,
      isIndexedRef = false,
      hasDefault = false,
      isRequired = true,
      isUnique = false
    ))
    // Both lookups use !!, so an attribute still missing after the declarations throws a
    // NullPointerException and no schema is built.
    return RenderedTextRangeEntityGeneratedSchema(editorAttr = RTfindAttribute(RenderedTextRangeEntity::editor)!!,
                                                  textRangeAttr = RTfindAttribute(RenderedTextRangeEntity::textRange)!!)
  }
}
