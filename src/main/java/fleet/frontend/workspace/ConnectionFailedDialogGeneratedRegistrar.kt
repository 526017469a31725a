/*
 * Registers the ConnectionFailedDialog schema with a SchemaBuilder and returns a factory that
 * holds the resulting attribute ids. It records the superclasses first. It then ties each property
 * to an attribute that already exists and declares message and title. Last, it looks up every
 * attribute again to build ConnectionFailedDialogGeneratedSchema.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.frontend.layout.ActionOwnerEntity
import fleet.frontend.layout.DialogEntity
import fleet.frontend.layout.LayoutEntity

object ConnectionFailedDialogGeneratedRegistrar : SchemaRegistrar {
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(RetractableEntity::class)
    RTsuperclass(ActionOwnerEntity::class)
    RTsuperclass(LayoutEntity::class)
    RTsuperclass(DialogEntity::class)
    RTsuperclass(ConnectionFailedDialog::class)
    // When title has no attribute yet, the lookup yields null and the link is skipped; the
    // declaration further down supplies it.
    RTfindAttribute(ConnectionFailedDialog::title)?.let {
        RTaddPropertyToAttribute(it, ConnectionFailedDialog::title)
    }
    RTfindAttribute(ConnectionFailedDialog::message)?.let {
        RTaddPropertyToAttribute(it, ConnectionFailedDialog::message)
    }
    // The five inherited properties reuse attributes of DialogEntity and LayoutEntity, so those
    // must already be registered for these links to happen.
    RTfindAttribute(DialogEntity::defaultAction)?.let {
        RTaddPropertyToAttribute(it, ConnectionFailedDialog::defaultAction)
    }
    RTfindAttribute(DialogEntity::closeOn)?.let {
        RTaddPropertyToAttribute(it, ConnectionFailedDialog::closeOn)
    }
    RTfindAttribute(DialogEntity::modal)?.let {
        RTaddPropertyToAttribute(it, ConnectionFailedDialog::modal)
    }
    RTfindAttribute(LayoutEntity::parent)?.let {
        RTaddPropertyToAttribute(it, ConnectionFailedDialog::parent)
    }
    RTfindAttribute(LayoutEntity::focusCounter)?.let {
        RTaddPropertyToAttribute(it, ConnectionFailedDialog::focusCounter)
    }
    // Message and title are keyed by the qualified property names in these strings and are
    // declared with the same flag set.
    RTdeclareAttribute_fnNvajE(ConnectionFailedDialog::message, "fleet.frontend.workspace.ConnectionFailedDialog/message", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute_fnNvajE(ConnectionFailedDialog::title, "fleet.frontend.workspace.ConnectionFailedDialog/title", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // Each !! throws if an attribute was never found, so a missing superclass registration fails
    // here instead of at first property access.
    return ConnectionFailedDialogGeneratedSchema(
        focusCounterAttr = RTfindAttribute(LayoutEntity::focusCounter)!!,
        parentAttr = RTfindAttribute(LayoutEntity::parent)!!,
        closeOnAttr = RTfindAttribute(DialogEntity::closeOn)!!,
        defaultActionAttr = RTfindAttribute(DialogEntity::defaultAction)!!,
        modalAttr = RTfindAttribute(DialogEntity::modal)!!,
        messageAttr = RTfindAttribute(ConnectionFailedDialog::message)!!,
        titleAttr = RTfindAttribute(ConnectionFailedDialog::title)!!,
    )
  }
}
