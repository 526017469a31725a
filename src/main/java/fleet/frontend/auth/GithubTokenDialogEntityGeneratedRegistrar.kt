/*
 * Registers the rhizomedb schema for GithubTokenDialogEntity and returns an EntityFactory that
 * holds its attribute ids. The steps run in a fixed order. First it names the supertypes. Then it
 * binds each property, both its own and the inherited ones, to any attribute that can already be
 * found. Next it declares the three own attributes under qualified string names. Last, it looks
 * all eight attributes up again to build GithubTokenDialogEntityGeneratedSchema.
 */
package fleet.frontend.auth

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.frontend.layout.ActionOwnerEntity
import fleet.frontend.layout.DialogEntity
import fleet.frontend.layout.LayoutEntity

object GithubTokenDialogEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(RetractableEntity::class)
    RTsuperclass(ActionOwnerEntity::class)
    RTsuperclass(LayoutEntity::class)
    RTsuperclass(DialogEntity::class)
    RTsuperclass(GithubTokenDialogEntity::class)
    // A null result from RTfindAttribute skips the binding rather than failing, so an attribute
    // that cannot be found yet is simply left unbound here.
    RTfindAttribute(GithubTokenDialogEntity::credentialsCallback)?.let { RTaddPropertyToAttribute(it, GithubTokenDialogEntity::credentialsCallback) }
    RTfindAttribute(GithubTokenDialogEntity::errorMessage)?.let { RTaddPropertyToAttribute(it, GithubTokenDialogEntity::errorMessage) }
    RTfindAttribute(GithubTokenDialogEntity::validationInProgress)?.let { RTaddPropertyToAttribute(it, GithubTokenDialogEntity::validationInProgress) }
    // Inherited attributes are looked up through the supertype's property but bound to this
    // entity's property, so both properties refer to the same attribute.
    RTfindAttribute(DialogEntity::defaultAction)?.let { RTaddPropertyToAttribute(it, GithubTokenDialogEntity::defaultAction) }
    RTfindAttribute(DialogEntity::closeOn)?.let { RTaddPropertyToAttribute(it, GithubTokenDialogEntity::closeOn) }
    RTfindAttribute(DialogEntity::modal)?.let { RTaddPropertyToAttribute(it, GithubTokenDialogEntity::modal) }
    RTfindAttribute(LayoutEntity::parent)?.let { RTaddPropertyToAttribute(it, GithubTokenDialogEntity::parent) }
    RTfindAttribute(LayoutEntity::focusCounter)?.let { RTaddPropertyToAttribute(it, GithubTokenDialogEntity::focusCounter) }
    // The flags here match those of validationInProgress and differ from errorMessage only in the
    // seventh argument, which is true rather than false.
    RTdeclareAttribute(
      GithubTokenDialogEntity::credentialsCallback,
      "fleet.frontend.auth.GithubTokenDialogEntity/credentialsCallback",
      RTSchemaConstructor(
        false,
        false,
        false,
        false,
        false,
        false,
        true,
        false,
      ),
    )
    RTdeclareAttribute(
      GithubTokenDialogEntity::errorMessage,
      "fleet.frontend.auth.GithubTokenDialogEntity/errorMessage",
      RTSchemaConstructor(
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
      ),
    )
    RTdeclareAttribute(
      GithubTokenDialogEntity::validationInProgress,
      "fleet.frontend.auth.GithubTokenDialogEntity/validationInProgress",
      RTSchemaConstructor(
        false,
        false,
        false,
        false,
        false,
        false,
        true,
        false,
      ),
    )

    // Every lookup is asserted with !!, so each of the eight attributes must resolve by this point
    // or registration throws NullPointerException. All arguments are Long, so their order must
    // follow the schema constructor's parameters exactly.
    return GithubTokenDialogEntityGeneratedSchema(
      RTfindAttribute(LayoutEntity::focusCounter)!!,
      RTfindAttribute(LayoutEntity::parent)!!,
      RTfindAttribute(DialogEntity::closeOn)!!,
      RTfindAttribute(DialogEntity::defaultAction)!!,
      RTfindAttribute(DialogEntity::modal)!!,
      RTfindAttribute(GithubTokenDialogEntity::credentialsCallback)!!,
      RTfindAttribute(GithubTokenDialogEntity::errorMessage)!!,
      RTfindAttribute(GithubTokenDialogEntity::validationInProgress)!!,
    )
  }
}
