/*
 * Registers the composable text range entity type with the schema builder and returns the factory
 * that creates its instances. First it records the type's supertypes, the document component, the
 * editor component and the entity interface itself. Next it links attributes that already exist to
 * this interface's matching properties. Then it declares the range attribute. Last it looks up the
 * three attribute ids and passes them to a schema object, which acts as the entity factory.
 */
package fleet.frontend.editor

import andel.text.TextRange
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import fleet.common.document.DocumentComponentEntity

object ComposableTextRangeEntityGeneratedRegistrar : SchemaRegistrar {
  @Suppress("ClassName")
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this@SchemaBuilder, DocumentComponentEntity::class)
    RTsuperclass(this@SchemaBuilder, EditorComponentEntity::class)
    RTsuperclass(this@SchemaBuilder, ComposableTextRangeEntity::class)
    // Each lookup returns null when the attribute is not yet known, and the safe call then skips
    // the link instead of failing.
    RTfindAttribute(this@SchemaBuilder, EditorComponentEntity<*>::editor)
      ?.let { RTaddPropertyToAttribute(this@SchemaBuilder, it, ComposableTextRangeEntity::editor) }
    RTfindAttribute(this@SchemaBuilder, ComposableTextRangeEntity::range)
      ?.let { RTaddPropertyToAttribute(this@SchemaBuilder, it, ComposableTextRangeEntity::range) }
    RTfindAttribute(this@SchemaBuilder, DocumentComponentEntity::document)
      ?.let { RTaddPropertyToAttribute(this@SchemaBuilder, it, ComposableTextRangeEntity::document) }
    // The range attribute is declared as optional, not unique, not indexed and without cascade
    // delete, so removing the entity never removes other entities through it.
    RTdeclareAttribute_fnNvajE<TextRange>(this@SchemaBuilder, ComposableTextRangeEntity::range, "fleet.frontend.editor.ComposableTextRangeEntity/range", RTSchemaConstructor(cascadeDelete = false, index = false, indexAllTypes = false, isUnique = false, listElementType = false, multi = false, optional = true, withDefault = false))
    // The ids must be passed in constructor order, document, editor and then range, because the
    // schema stores them positionally.
    return ComposableTextRangeEntityGeneratedSchema(
      run { RTfindAttribute(this@SchemaBuilder, DocumentComponentEntity::document) },
      run { RTfindAttribute(this@SchemaBuilder, EditorComponentEntity<*>::editor) },
      run { RTfindAttribute(this@SchemaBuilder, ComposableTextRangeEntity::range) })
  }

}
