/*
 * Registers the WindowHeaderEntity schema with a SchemaBuilder and returns the factory that builds
 * its entities. It first records the supertypes. It then reuses attributes that supertypes already
 * declared for inherited properties and declares the one attribute this type adds. Finally it
 * resolves all three attribute ids into a WindowHeaderEntityGeneratedSchema.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object WindowHeaderEntityGeneratedRegistrar: SchemaRegistrar {
    override fun SchemaBuilder.`registerSchema`(): EntityFactory {

        RTsuperclass(this, RetractableEntity::class)

        RTsuperclass(this, ActionOwnerEntity::class)

        RTsuperclass(this, LayoutEntity::class)

        RTsuperclass(this, WindowHeaderEntity::class)

        // Properties inherited from super entities are bound to the already registered attributes
        val attr_smartModePopupOpen_0 = RTfindAttribute(this, WindowHeaderEntity::smartModePopupOpen)
        // A null lookup means no attribute is registered for this property yet, so binding is
        // skipped rather than failing.
        if (attr_smartModePopupOpen_0 != null) {
            RTaddPropertyToAttribute(this, attr_smartModePopupOpen_0, WindowHeaderEntity::smartModePopupOpen)
        }
        val attr_parent_0 = RTfindAttribute(this, LayoutEntity::parent)
        if (attr_parent_0 != null) {
            RTaddPropertyToAttribute(this, attr_parent_0, WindowHeaderEntity::parent)
        }
        val attr_focusCounter_0 = RTfindAttribute(this, LayoutEntity::focusCounter)
        if (attr_focusCounter_0 != null) {
            RTaddPropertyToAttribute(this, attr_focusCounter_0, WindowHeaderEntity::focusCounter)
        }

        // This must run before the final lookup below, which requires smartModePopupOpen to
        // resolve.
        RTdeclareAttribute_fnNvajE(this, WindowHeaderEntity::smartModePopupOpen, "fleet.frontend.layout.WindowHeaderEntity/smartModePopupOpen", RTSchemaConstructor(false, false, false, false, false, false, true, false))

        // focusCounter and parent are not declared here, so LayoutEntity's attributes must already
        // be registered or the !! throws.
        return WindowHeaderEntityGeneratedSchema(RTfindAttribute(this, LayoutEntity::focusCounter)!!, RTfindAttribute(this, LayoutEntity::parent)!!, RTfindAttribute(this, WindowHeaderEntity::smartModePopupOpen)!!)
    }
}
