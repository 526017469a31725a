/*
 * Registers the dialog's database schema and returns the schema object that the entity
 * implementation reads. It first names each supertype. It then links any attributes already
 * declared for inherited or own properties to this interface's properties. Next it declares the
 * interface's own two attributes. Finally it looks every attribute up again to build the schema.
 */
package fleet.frontend.smartMode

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

object SmartModeActionUnavailableDialogGeneratedRegistrar : SchemaRegistrar {
  /**
   * The seven attribute handles are passed positionally, so their order must match the schema
   * class's constructor parameters.
   */
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(RetractableEntity::class)
    RTsuperclass(ActionOwnerEntity::class)
    RTsuperclass(LayoutEntity::class)
    RTsuperclass(DialogEntity::class)
    RTsuperclass(SmartModeActionUnavailableDialog::class)

    // Attributes that already exist are linked to this entity's properties; missing ones are skipped
    RTfindAttribute(SmartModeActionUnavailableDialog::message)?.also { RTaddPropertyToAttribute(it, SmartModeActionUnavailableDialog::message) }
    RTfindAttribute(SmartModeActionUnavailableDialog::suggestEnablingSmartMode)?.also { RTaddPropertyToAttribute(it, SmartModeActionUnavailableDialog::suggestEnablingSmartMode) }
    // Inherited attributes are found by the supertype's property but linked to this interface's
    // override, so one stored attribute serves both.
    RTfindAttribute(DialogEntity::defaultAction)?.also { RTaddPropertyToAttribute(it, SmartModeActionUnavailableDialog::defaultAction) }
    RTfindAttribute(DialogEntity::closeOn)?.also { RTaddPropertyToAttribute(it, SmartModeActionUnavailableDialog::closeOn) }
    RTfindAttribute(DialogEntity::modal)?.also { RTaddPropertyToAttribute(it, SmartModeActionUnavailableDialog::modal) }
    RTfindAttribute(LayoutEntity::parent)?.also { RTaddPropertyToAttribute(it, SmartModeActionUnavailableDialog::parent) }
    RTfindAttribute(LayoutEntity::focusCounter)?.also { RTaddPropertyToAttribute(it, SmartModeActionUnavailableDialog::focusCounter) }
    // Declared after the find-and-link step, so an attribute that did not exist at that point was
    // simply not linked there. Its identifier joins the interface's qualified name and the
    // property name.
    RTdeclareAttribute(SmartModeActionUnavailableDialog::message, "fleet.frontend.smartMode.SmartModeActionUnavailableDialog/message", RTSchemaConstructor(
      false,
      false,
      false,
      false,
      false,
      false,
      true,
      false,
    ))
    // Takes the same eight positional flags as message, all false except the seventh.
    RTdeclareAttribute(SmartModeActionUnavailableDialog::suggestEnablingSmartMode, "fleet.frontend.smartMode.SmartModeActionUnavailableDialog/suggestEnablingSmartMode", RTSchemaConstructor(
      false,
      false,
      false,
      false,
      false,
      false,
      true,
      false,
    ))
    // Looked up again so the attributes declared above are found
    return SmartModeActionUnavailableDialogGeneratedSchema(
      RTfindAttribute(LayoutEntity::focusCounter),
      RTfindAttribute(LayoutEntity::parent),
      RTfindAttribute(DialogEntity::closeOn),
      RTfindAttribute(DialogEntity::defaultAction),
      RTfindAttribute(DialogEntity::modal),
      RTfindAttribute(SmartModeActionUnavailableDialog::message),
      RTfindAttribute(SmartModeActionUnavailableDialog::suggestEnablingSmartMode),
    )
  }
}
