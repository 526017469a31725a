/*
 * Registers the schema of CancellableEditorSagaEntity and returns the factory for its entities.
 * Supertypes are recorded first, then job, cancelOnEdit, editor and document are each attached to
 * an attribute if one is found. editor and document are found through the supertype properties, so
 * the entity reuses those attributes. Only cancelOnEdit and job are declared here, both with the
 * same flag set and a fully qualified name.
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

public object CancellableEditorSagaEntityGeneratedRegistrar : SchemaRegistrar {
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, fleet.common.document.DocumentComponentEntity::class)
    RTsuperclass(this, fleet.frontend.editor.EditorComponentEntity::class)
    RTsuperclass(this, fleet.frontend.editor.CancellableEditorSagaEntity::class)
    // A null lookup makes ?.let skip the attachment instead of failing.
    RTfindAttribute(this, CancellableEditorSagaEntity::job)
      ?.let { RTaddPropertyToAttribute<fleet.frontend.editor.CancellableEditorSagaEntity, _>(this,
          it, CancellableEditorSagaEntity::job) }
    RTfindAttribute(this, CancellableEditorSagaEntity::cancelOnEdit)
      ?.let { RTaddPropertyToAttribute<fleet.frontend.editor.CancellableEditorSagaEntity, _>(this,
          it, CancellableEditorSagaEntity::cancelOnEdit) }
    RTfindAttribute(this, EditorComponentEntity<*>::editor)
      ?.let { RTaddPropertyToAttribute<fleet.frontend.editor.CancellableEditorSagaEntity, _>(this,
          it, CancellableEditorSagaEntity::editor) }
    RTfindAttribute(this, DocumentComponentEntity::document)
      ?.let { RTaddPropertyToAttribute<fleet.frontend.editor.CancellableEditorSagaEntity, _>(this,
          it, CancellableEditorSagaEntity::document) }
    this.RTdeclareAttribute(CancellableEditorSagaEntity::cancelOnEdit,
        "fleet.frontend.editor.CancellableEditorSagaEntity/cancelOnEdit",
        RTSchemaConstructor(false, false, false, false, false, false, true, false))
    this.RTdeclareAttribute(CancellableEditorSagaEntity::job,
        "fleet.frontend.editor.CancellableEditorSagaEntity/job", RTSchemaConstructor(false, false,
        false, false, false, false, true, false))
    // These lookups use !!, so registration throws if any attribute is still missing. The four ids
    // are passed positionally as document, editor, cancelOnEdit, job, and this order must match
    // the schema constructor's parameters.
    return CancellableEditorSagaEntityGeneratedSchema(
      RTfindAttribute(this, DocumentComponentEntity::document)!!,
      RTfindAttribute(this, EditorComponentEntity<*>::editor)!!,
      RTfindAttribute(this, CancellableEditorSagaEntity::cancelOnEdit)!!,
      RTfindAttribute(this, CancellableEditorSagaEntity::job)!!,
    )
  }
}
