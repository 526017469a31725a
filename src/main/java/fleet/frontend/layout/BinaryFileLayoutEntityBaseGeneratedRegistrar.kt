/*
 * Registers the schema of BinaryFileLayoutEntityBase with the rhizomedb SchemaBuilder and returns
 * a factory that carries the resulting attribute ids. The steps run in a fixed order: the
 * supertype chain first, then binding this type's properties to attributes the builder already
 * has, then declaring the type's own three attributes, and last a lookup of all twelve ids. Every
 * lookup in that last step uses !!, so each attribute must be found by then or registration stops
 * with a NullPointerException. The returned BinaryFileLayoutEntityBaseGeneratedSchema keeps those
 * ids and creates entity instances from them.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

public object BinaryFileLayoutEntityBaseGeneratedRegistrar : SchemaRegistrar {
    /**
     * As an extension on SchemaBuilder, `this` in the body is the builder, and every RT call
     * receives it as its first argument.
     */
    override fun SchemaBuilder.registerSchema(): EntityFactory {
        // The chain runs from RetractableEntity through the intermediate types down to
        // BinaryFileLayoutEntityBase itself, and it comes before any attribute lookup or
        // declaration.
        RTsuperclass(this, RetractableEntity::class)
        RTsuperclass(this, ActionOwnerEntity::class)
        RTsuperclass(this, LayoutEntity::class)
        RTsuperclass(this, TabEntity::class)
        RTsuperclass(this, FileEditorTabEntity::class)
        RTsuperclass(this, BinaryFileLayoutEntityBase::class)
        run {
            // Own properties get a lookup first; a null result binds nothing here, so this block
            // acts only on an attribute the builder already holds.
            val existing = RTfindAttribute(this, BinaryFileLayoutEntityBase::fileEntity)
            if (existing != null) {
                RTaddPropertyToAttribute(this, existing, BinaryFileLayoutEntityBase::fileEntity)
            }
        }
        run {
            val existing = RTfindAttribute(this, BinaryFileLayoutEntityBase::bytes)
            if (existing != null) {
                RTaddPropertyToAttribute(this, existing, BinaryFileLayoutEntityBase::bytes)
            }
        }
        run {
            val existing = RTfindAttribute(this, BinaryFileLayoutEntityBase::isDirty)
            if (existing != null) {
                RTaddPropertyToAttribute(this, existing, BinaryFileLayoutEntityBase::isDirty)
            }
        }
        // Inherited attributes are looked up on the declaring entity and bound to this entity's overrides
        run {
            // For example, TabEntity::displayName is found under TabEntity, but the property
            // attached to it is BinaryFileLayoutEntityBase::displayName.
            val existing = RTfindAttribute(this, TabEntity::displayName)
            if (existing != null) {
                RTaddPropertyToAttribute(this, existing, BinaryFileLayoutEntityBase::displayName)
            }
        }
        run {
            val existing = RTfindAttribute(this, TabEntity::icon)
            if (existing != null) {
                RTaddPropertyToAttribute(this, existing, BinaryFileLayoutEntityBase::icon)
            }
        }
        run {
            val existing = RTfindAttribute(this, TabEntity::closingPolicy)
            if (existing != null) {
                RTaddPropertyToAttribute(this, existing, BinaryFileLayoutEntityBase::closingPolicy)
            }
        }
        run {
            val existing = RTfindAttribute(this, TabEntity::headerFocused)
            if (existing != null) {
                RTaddPropertyToAttribute(this, existing, BinaryFileLayoutEntityBase::headerFocused)
            }
        }
        run {
            val existing = RTfindAttribute(this, TabEntity::focusableContent)
            if (existing != null) {
                RTaddPropertyToAttribute(this, existing, BinaryFileLayoutEntityBase::focusableContent)
            }
        }
        run {
            val existing = RTfindAttribute(this, TabEntity::isDragging)
            if (existing != null) {
                RTaddPropertyToAttribute(this, existing, BinaryFileLayoutEntityBase::isDragging)
            }
        }
        run {
            val existing = RTfindAttribute(this, TabEntity::navigationInfo)
            if (existing != null) {
                RTaddPropertyToAttribute(this, existing, BinaryFileLayoutEntityBase::navigationInfo)
            }
        }
        run {
            // The two LayoutEntity attributes, parent and focusCounter, follow the same pattern as
            // the TabEntity ones above.
            val existing = RTfindAttribute(this, LayoutEntity::parent)
            if (existing != null) {
                RTaddPropertyToAttribute(this, existing, BinaryFileLayoutEntityBase::parent)
            }
        }
        run {
            val existing = RTfindAttribute(this, LayoutEntity::focusCounter)
            if (existing != null) {
                RTaddPropertyToAttribute(this, existing, BinaryFileLayoutEntityBase::focusCounter)
            }
        }
        // The declarations come after every lookup and binding. Each one names its attribute as
        // the qualified type name, a slash and the property name, and passes eight
        // RTSchemaConstructor flags; the three calls differ only in those flags.
        RTdeclareAttribute(this, BinaryFileLayoutEntityBase::bytes, "fleet.frontend.layout.BinaryFileLayoutEntityBase/bytes", RTSchemaConstructor(false, false, false, false, false, false, false, false))
        RTdeclareAttribute(this, BinaryFileLayoutEntityBase::fileEntity, "fleet.frontend.layout.BinaryFileLayoutEntityBase/fileEntity", RTSchemaConstructor(false, true, false, false, false, true, true, false))
        RTdeclareAttribute(this, BinaryFileLayoutEntityBase::isDirty, "fleet.frontend.layout.BinaryFileLayoutEntityBase/isDirty", RTSchemaConstructor(false, false, false, false, false, false, true, false))
        // All arguments are Long, so the order must match the constructor's parameter order
        // exactly: a swap would still compile but would store the wrong ids. Each !! throws if an
        // attribute, inherited or declared just above, cannot be found.
        return BinaryFileLayoutEntityBaseGeneratedSchema(
            RTfindAttribute(this, LayoutEntity::focusCounter)!!,
            RTfindAttribute(this, LayoutEntity::parent)!!,
            RTfindAttribute(this, TabEntity::closingPolicy)!!,
            RTfindAttribute(this, TabEntity::displayName)!!,
            RTfindAttribute(this, TabEntity::focusableContent)!!,
            RTfindAttribute(this, TabEntity::headerFocused)!!,
            RTfindAttribute(this, TabEntity::icon)!!,
            RTfindAttribute(this, TabEntity::isDragging)!!,
            RTfindAttribute(this, TabEntity::navigationInfo)!!,
            RTfindAttribute(this, BinaryFileLayoutEntityBase::bytes)!!,
            RTfindAttribute(this, BinaryFileLayoutEntityBase::fileEntity)!!,
            RTfindAttribute(this, BinaryFileLayoutEntityBase::isDirty)!!,
        )
    }
}
