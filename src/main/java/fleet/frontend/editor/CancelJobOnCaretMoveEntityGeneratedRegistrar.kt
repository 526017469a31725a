/*
 * Registers the schema of CancelJobOnCaretMoveEntity with a SchemaBuilder and returns the factory
 * that creates its entities. The three supertypes are recorded first. Then each of the entity's
 * five properties is attached to an attribute, when one can already be found. Next, the entity's
 * own three attributes are declared under fully qualified names. Finally, all five attributes are
 * looked up again to build CancelJobOnCaretMoveEntityGeneratedSchema, which carries the attribute
 * ids that entities use to read and write their values.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.common.document.DocumentComponentEntity

public object CancelJobOnCaretMoveEntityGeneratedRegistrar : SchemaRegistrar {
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, fleet.common.document.DocumentComponentEntity::class)
    RTsuperclass(this, fleet.frontend.editor.EditorComponentEntity::class)
    RTsuperclass(this, fleet.frontend.editor.CancelJobOnCaretMoveEntity::class)
    // When RTfindAttribute returns null, the ?.let skips attaching the property, so a missing
    // attribute is not an error at this step.
    RTfindAttribute(this, CancelJobOnCaretMoveEntity::cancellableJob)
      ?.let { RTaddPropertyToAttribute<fleet.frontend.editor.CancelJobOnCaretMoveEntity, _>(this,
          it, CancelJobOnCaretMoveEntity::cancellableJob) }
    RTfindAttribute(this, CancelJobOnCaretMoveEntity::sourceId)
      ?.let { RTaddPropertyToAttribute<fleet.frontend.editor.CancelJobOnCaretMoveEntity, _>(this,
          it, CancelJobOnCaretMoveEntity::sourceId) }
    RTfindAttribute(this, CancelJobOnCaretMoveEntity::initialOffsetAnchor)
      ?.let { RTaddPropertyToAttribute<fleet.frontend.editor.CancelJobOnCaretMoveEntity, _>(this,
          it, CancelJobOnCaretMoveEntity::initialOffsetAnchor) }
    // editor and document are found through the supertype properties. This entity's overriding
    // properties are therefore attached to the attributes those supertypes own, and no new
    // attributes are declared for them here.
    RTfindAttribute(this, EditorComponentEntity<*>::editor)
      ?.let { RTaddPropertyToAttribute<fleet.frontend.editor.CancelJobOnCaretMoveEntity, _>(this,
          it, CancelJobOnCaretMoveEntity::editor) }
    RTfindAttribute(this, DocumentComponentEntity::document)
      ?.let { RTaddPropertyToAttribute<fleet.frontend.editor.CancelJobOnCaretMoveEntity, _>(this,
          it, CancelJobOnCaretMoveEntity::document) }
    this.RTdeclareAttribute(CancelJobOnCaretMoveEntity::cancellableJob,
        "fleet.frontend.editor.CancelJobOnCaretMoveEntity/cancellableJob", RTSchemaConstructor(false,
        false, false, false, false, false, true, false))
    // initialOffsetAnchor is declared with a different flag set from cancellableJob and sourceId.
    this.RTdeclareAttribute(CancelJobOnCaretMoveEntity::initialOffsetAnchor,
        "fleet.frontend.editor.CancelJobOnCaretMoveEntity/initialOffsetAnchor",
        RTSchemaConstructor(false, true, false, false, true, true, true, false))
    this.RTdeclareAttribute(CancelJobOnCaretMoveEntity::sourceId,
        "fleet.frontend.editor.CancelJobOnCaretMoveEntity/sourceId", RTSchemaConstructor(false,
        false, false, false, false, false, true, false))
    // These lookups use !!, so registration throws if any of the five attributes is still missing.
    // The arguments are positional, so their order must match the schema constructor's parameters.
    return CancelJobOnCaretMoveEntityGeneratedSchema(
      RTfindAttribute(this, DocumentComponentEntity::document)!!,
      RTfindAttribute(this, EditorComponentEntity<*>::editor)!!,
      RTfindAttribute(this, CancelJobOnCaretMoveEntity::cancellableJob)!!,
      RTfindAttribute(this, CancelJobOnCaretMoveEntity::initialOffsetAnchor)!!,
      RTfindAttribute(this, CancelJobOnCaretMoveEntity::sourceId)!!,
    )
  }
}
