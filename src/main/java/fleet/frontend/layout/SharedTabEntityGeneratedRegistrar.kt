/*
 * Builds the database schema for SharedTabEntity: it registers the entity's superclasses, binds
 * each Kotlin property to an attribute that already exists, and declares the five attributes the
 * entity owns under qualified names. It then looks every attribute up again and packs the seven
 * ids into SharedTabEntityGeneratedSchema. That object is returned as the EntityFactory that
 * creates instances.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import fleet.kernel.DurableEntity
import fleet.kernel.SharedEntity

object SharedTabEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Three superclasses are registered, base types first, before any attribute is looked up.
    RTsuperclass(fleet.kernel.DurableEntity::class)
    RTsuperclass(fleet.kernel.SharedEntity::class)
    RTsuperclass(SharedTabEntity::class)
    // Only an attribute that already exists gains the property as an accessor; a null result is
    // skipped, since this attribute is declared further down.
    val userAttr = RTfindAttribute(SharedTabEntity::user)
    if (userAttr != null) {
      RTaddPropertyToAttribute(userAttr, SharedTabEntity::user)
    }
    val sharedTabUidAttr = RTfindAttribute(SharedTabEntity::sharedTabUid)
    if (sharedTabUidAttr != null) {
      RTaddPropertyToAttribute(sharedTabUidAttr, SharedTabEntity::sharedTabUid)
    }
    val focusedAttr = RTfindAttribute(SharedTabEntity::focused)
    if (focusedAttr != null) {
      RTaddPropertyToAttribute(focusedAttr, SharedTabEntity::focused)
    }
    val visibleAttr = RTfindAttribute(SharedTabEntity::visible)
    if (visibleAttr != null) {
      RTaddPropertyToAttribute(visibleAttr, SharedTabEntity::visible)
    }
    val previewTabAttr = RTfindAttribute(SharedTabEntity::previewTab)
    if (previewTabAttr != null) {
      RTaddPropertyToAttribute(previewTabAttr, SharedTabEntity::previewTab)
    }
    // storageKey and uid are looked up through DurableEntity and bound to SharedTabEntity's
    // properties, so the inherited attributes are reused and not declared again here.
    val storageKeyAttr = RTfindAttribute(DurableEntity::storageKey)
    if (storageKeyAttr != null) {
      RTaddPropertyToAttribute(storageKeyAttr, SharedTabEntity::storageKey)
    }
    val uidAttr = RTfindAttribute(DurableEntity::uid)
    if (uidAttr != null) {
      RTaddPropertyToAttribute(uidAttr, SharedTabEntity::uid)
    }
    // Each owned attribute's ident is the entity's qualified name, a slash, and the property name;
    // focused, previewTab and visible share one flag set, while sharedTabUid and user each differ.
    RTdeclareAttribute_fnNvajE(SharedTabEntity::focused, "fleet.frontend.layout.SharedTabEntity/focused",
      RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute_fnNvajE(SharedTabEntity::previewTab, "fleet.frontend.layout.SharedTabEntity/previewTab",
      RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute_fnNvajE(SharedTabEntity::sharedTabUid, "fleet.frontend.layout.SharedTabEntity/sharedTabUid",
      RTSchemaConstructor(false, false, true, false, false, false, true, false))
    RTdeclareAttribute_fnNvajE(SharedTabEntity::user, "fleet.frontend.layout.SharedTabEntity/user",
      RTSchemaConstructor(false, true, false, false, false, true, true, false))
    RTdeclareAttribute_fnNvajE(SharedTabEntity::visible, "fleet.frontend.layout.SharedTabEntity/visible",
      RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // Every attribute is looked up again after declaration, and !! throws if any of the seven is
    // still missing. For example, it throws if DurableEntity's storageKey or uid was never
    // declared, since this registrar never declares them.
    return SharedTabEntityGeneratedSchema(
      storageKeyAttr = RTfindAttribute(DurableEntity::storageKey)!!,
      uidAttr = RTfindAttribute(DurableEntity::uid)!!,
      focusedAttr = RTfindAttribute(SharedTabEntity::focused)!!,
      previewTabAttr = RTfindAttribute(SharedTabEntity::previewTab)!!,
      sharedTabUidAttr = RTfindAttribute(SharedTabEntity::sharedTabUid)!!,
      userAttr = RTfindAttribute(SharedTabEntity::user)!!,
      visibleAttr = RTfindAttribute(SharedTabEntity::visible)!!,
    )
  }
}
