/*
 * Registers the PasswordDialog entity type with the schema builder and returns the schema object
 * that the entity implementation reads its attributes through. Registration runs in three stages:
 * it names the five supertypes, links each PasswordDialog property to an attribute already known
 * to the builder, and declares the four attributes that PasswordDialog owns. A last round of
 * lookups then gathers nine attribute handles into PasswordDialogGeneratedSchema, which
 * registerSchema returns as its EntityFactory.
 */
package fleet.frontend.auth

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.frontend.layout.ActionOwnerEntity
import fleet.frontend.layout.DialogEntity
import fleet.frontend.layout.LayoutEntity

object PasswordDialogGeneratedRegistrar : SchemaRegistrar {
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Each call records one supertype; DialogEntity and LayoutEntity are the types whose
    // attributes are looked up further down.
    RTsuperclass(RetractableEntity::class)
    RTsuperclass(ActionOwnerEntity::class)
    RTsuperclass(LayoutEntity::class)
    RTsuperclass(DialogEntity::class)
    RTsuperclass(PasswordDialog::class)
    // When RTfindAttribute returns null, the safe call skips the link, so a missing attribute
    // leaves the property unlinked instead of failing registration.
    RTfindAttribute(PasswordDialog::header)?.let { RTaddPropertyToAttribute(it, PasswordDialog::header) }
    RTfindAttribute(PasswordDialog::text)?.let { RTaddPropertyToAttribute(it, PasswordDialog::text) }
    RTfindAttribute(PasswordDialog::login)?.let { RTaddPropertyToAttribute(it, PasswordDialog::login) }
    RTfindAttribute(PasswordDialog::credentialsCallback)?.let { RTaddPropertyToAttribute(it, PasswordDialog::credentialsCallback) }
    // Inherited attributes are found through the declaring type's property and attached to
    // PasswordDialog's property of the same name.
    RTfindAttribute(DialogEntity::defaultAction)?.let { RTaddPropertyToAttribute(it, PasswordDialog::defaultAction) }
    RTfindAttribute(DialogEntity::closeOn)?.let { RTaddPropertyToAttribute(it, PasswordDialog::closeOn) }
    RTfindAttribute(DialogEntity::modal)?.let { RTaddPropertyToAttribute(it, PasswordDialog::modal) }
    RTfindAttribute(LayoutEntity::parent)?.let { RTaddPropertyToAttribute(it, PasswordDialog::parent) }
    RTfindAttribute(LayoutEntity::focusCounter)?.let { RTaddPropertyToAttribute(it, PasswordDialog::focusCounter) }
    // Each attribute identifier is the type name, a slash and the property name;
    // credentialsCallback differs from the other three declarations only in the seventh schema
    // flag.
    RTdeclareAttribute(PasswordDialog::credentialsCallback, "fleet.frontend.auth.PasswordDialog/credentialsCallback", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute(PasswordDialog::header, "fleet.frontend.auth.PasswordDialog/header", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    RTdeclareAttribute(PasswordDialog::login, "fleet.frontend.auth.PasswordDialog/login", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    RTdeclareAttribute(PasswordDialog::text, "fleet.frontend.auth.PasswordDialog/text", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    // The arguments are positional, so their order must match the PasswordDialogGeneratedSchema
    // constructor. These lookups run after the declarations above, so the four PasswordDialog
    // attributes already exist when they are looked up.
    val `generated$schema`: PasswordDialogGeneratedSchema = PasswordDialogGeneratedSchema(RTfindAttribute(LayoutEntity::focusCounter),
        RTfindAttribute(LayoutEntity::parent),
        RTfindAttribute(DialogEntity::closeOn),
        RTfindAttribute(DialogEntity::defaultAction),
        RTfindAttribute(DialogEntity::modal),
        RTfindAttribute(PasswordDialog::credentialsCallback),
        RTfindAttribute(PasswordDialog::header),
        RTfindAttribute(PasswordDialog::login),
        RTfindAttribute(PasswordDialog::text))
    return `generated$schema`
  }
}
