/*
 * Registers the file editor tab entity type with the database schema builder and returns the
 * factory that builds its instances. registerSchema first declares the supertypes. It then binds
 * each property this type inherits from TabEntity and LayoutEntity to the attribute already found
 * for the parent's property. Finally it gathers the nine attribute ids into a
 * FileEditorTabEntityGeneratedSchema. The impl class reads and writes through those ids, so the
 * argument order must match the schema's parameter order.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

/**
 * Holds registration of [FileEditorTabEntity]s to the database schema.
 */
internal object FileEditorTabEntityGeneratedRegistrar : SchemaRegistrar {
  /**
   * Performs registration of entity types, their attributes and their parents to the DB
   * schema builder.
   */
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Five supertypes are declared, running from RetractableEntity to FileEditorTabEntity itself,
    // before any attribute is looked up.
    RTsuperclass(this, RetractableEntity::class)
    RTsuperclass(this, ActionOwnerEntity::class)
    RTsuperclass(this, LayoutEntity::class)
    RTsuperclass(this, TabEntity::class)
    RTsuperclass(this, FileEditorTabEntity::class)
    // bind the inherited properties to the parents' attributes where they exist
    RTfindAttribute(this, TabEntity::displayName)?.also {
      RTaddPropertyToAttribute(this, it, FileEditorTabEntity::displayName)
    }
    RTfindAttribute(this, TabEntity::icon)?.also {
      RTaddPropertyToAttribute(this, it, FileEditorTabEntity::icon)
    }
    RTfindAttribute(this, TabEntity::closingPolicy)?.also {
      RTaddPropertyToAttribute(this, it, FileEditorTabEntity::closingPolicy)
    }
    RTfindAttribute(this, TabEntity::headerFocused)?.also {
      RTaddPropertyToAttribute(this, it, FileEditorTabEntity::headerFocused)
    }
    RTfindAttribute(this, TabEntity::focusableContent)?.also {
      RTaddPropertyToAttribute(this, it, FileEditorTabEntity::focusableContent)
    }
    RTfindAttribute(this, TabEntity::isDragging)?.also {
      RTaddPropertyToAttribute(this, it, FileEditorTabEntity::isDragging)
    }
    RTfindAttribute(this, TabEntity::navigationInfo)?.also {
      RTaddPropertyToAttribute(this, it, FileEditorTabEntity::navigationInfo)
    }
    // parent and focusCounter are declared on LayoutEntity rather than TabEntity, so they are
    // looked up through that interface.
    RTfindAttribute(this, LayoutEntity::parent)?.also {
      RTaddPropertyToAttribute(this, it, FileEditorTabEntity::parent)
    }
    RTfindAttribute(this, LayoutEntity::focusCounter)?.also {
      RTaddPropertyToAttribute(this, it, FileEditorTabEntity::focusCounter)
    }
    // Each attribute is looked up again rather than reused from the binding steps. The argument
    // order follows the schema constructor, from focusCounter first to navigationInfo last.
    return FileEditorTabEntityGeneratedSchema(RTfindAttribute(this,
                                                              LayoutEntity::focusCounter)!!,
                                                RTfindAttribute(this, LayoutEntity::parent)!!,
                                                RTfindAttribute(this, TabEntity::closingPolicy)!!,
                                                RTfindAttribute(this, TabEntity::displayName)!!,
                                                RTfindAttribute(this, TabEntity::focusableContent)!!,
                                                RTfindAttribute(this, TabEntity::headerFocused)!!,
                                                RTfindAttribute(this, TabEntity::icon)!!,
                                                RTfindAttribute(this, TabEntity::isDragging)!!,
                                                RTfindAttribute(this, TabEntity::navigationInfo)!!)
  }
}
