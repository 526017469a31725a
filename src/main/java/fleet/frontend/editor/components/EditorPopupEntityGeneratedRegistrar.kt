/*
 * Sets up the database schema for EditorPopupEntity and returns a factory holding its attribute
 * ids. It first declares four supertypes. For each of anchor, point, editor and document, it looks
 * up an attribute already known to the builder and binds the popup's property to it. It then
 * declares anchor and point with their storage options. Last, it resolves all four attribute ids
 * into an EditorPopupEntityGeneratedSchema, so every attribute must be findable by the time the
 * function returns.
 */
package fleet.frontend.editor.components

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object EditorPopupEntityGeneratedRegistrar: SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    com.jetbrains.rhizomedb.impl.RTsuperclass(this, fleet.common.document.DocumentComponentEntity::class)
    com.jetbrains.rhizomedb.impl.RTsuperclass(this, fleet.frontend.editor.EditorComponentEntity::class)
    com.jetbrains.rhizomedb.impl.RTsuperclass(this, fleet.frontend.layout.ActionOwnerEntity::class)
    com.jetbrains.rhizomedb.impl.RTsuperclass(this, EditorPopupEntity::class)
    // Each block binds the property only when the lookup returns an attribute; a null lookup skips
    // the block instead of failing.
    run {
      val attribute = com.jetbrains.rhizomedb.impl.RTfindAttribute(this, EditorPopupEntity::anchor)
      if (attribute != null) {
        com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, attribute, EditorPopupEntity::anchor)
      }
    }
    run {
      val attribute = com.jetbrains.rhizomedb.impl.RTfindAttribute(this, EditorPopupEntity::point)
      if (attribute != null) {
        com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, attribute, EditorPopupEntity::point)
      }
    }
    // The editor and document attributes are looked up through the supertypes' properties, then
    // bound to the popup's own editor and document properties.
    run {
      val attribute = com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.EditorComponentEntity<*>::editor)
      if (attribute != null) {
        com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, attribute, EditorPopupEntity::editor)
      }
    }
    run {
      val attribute = com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.common.document.DocumentComponentEntity::document)
      if (attribute != null) {
        com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, attribute, EditorPopupEntity::document)
      }
    }
    // anchor is required, pinned and cardinality-one, but neither indexed nor unique.
    com.jetbrains.rhizomedb.impl.RTdeclareAttribute<fleet.common.document.LocalAnchor>(this, EditorPopupEntity::anchor, "fleet.frontend.editor.components.EditorPopupEntity/anchor", com.jetbrains.rhizomedb.impl.RTSchemaConstructor(indexed = false, cardinalityOne = true, isComposite = false, hasDelegate = false, isUnique = false, requires = true, pinned = true, isBasic = false))
    // point is a nullable Point with no requirement and no cardinality-one flag, so a popup may
    // lack it.
    com.jetbrains.rhizomedb.impl.RTdeclareAttribute<noria.model.dimensions.Point?>(this, EditorPopupEntity::point, "fleet.frontend.editor.components.EditorPopupEntity/point", com.jetbrains.rhizomedb.impl.RTSchemaConstructor(indexed = false, cardinalityOne = false, isComposite = false, hasDelegate = false, isUnique = false, requires = false, pinned = false, isBasic = false))
    // Every lookup uses !!, so a missing attribute throws here; the arguments must follow the
    // schema constructor's order: document, editor, anchor, point.
    return EditorPopupEntityGeneratedSchema(com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.common.document.DocumentComponentEntity::document)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.EditorComponentEntity<*>::editor)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, EditorPopupEntity::anchor)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, EditorPopupEntity::point)!!)
  }
}
