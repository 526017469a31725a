/*
 * Builds the entity's schema. It names CrossFileNotificationInfoEntity as the superclass, attaches
 * the properties to any matching attributes already known to the builder, then declares the three
 * stored attributes. Last, it wraps their ids in a schema object that also acts as the entity
 * factory. The order matters: the final lookups use !!, so they rely on the declarations made just
 * before them.
 */
package fleet.frontend.editor.undo

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object CrossFileNotificationInfoEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, CrossFileNotificationInfoEntity::class)
    // When no attribute is found yet, the lookup returns null and the property is not attached at
    // this step.
    RTfindAttribute(this, CrossFileNotificationInfoEntity::globalUndoLogRef)?.let {
      RTaddPropertyToAttribute(this, it, CrossFileNotificationInfoEntity::globalUndoLogRef)
    }

    RTfindAttribute(this, CrossFileNotificationInfoEntity::stats)?.let {
      RTaddPropertyToAttribute(this, it, CrossFileNotificationInfoEntity::stats)
    }

    RTfindAttribute(this, CrossFileNotificationInfoEntity::problems)?.let {
      RTaddPropertyToAttribute(this, it, CrossFileNotificationInfoEntity::problems)
    }

    // Each attribute is declared under a package-qualified name string, with the same eight flags
    // passed for all three.
    RTdeclareAttribute_fnNvajE(this, CrossFileNotificationInfoEntity::globalUndoLogRef, "fleet.frontend.editor.undo.CrossFileNotificationInfoEntity/globalUndoLogRef", RTSchemaConstructor(false, false, false, false, false, false, true, false))

    RTdeclareAttribute_fnNvajE(this, CrossFileNotificationInfoEntity::problems, "fleet.frontend.editor.undo.CrossFileNotificationInfoEntity/problems", RTSchemaConstructor(false, false, false, false, false, false, true, false))

    RTdeclareAttribute_fnNvajE(this, CrossFileNotificationInfoEntity::stats, "fleet.frontend.editor.undo.CrossFileNotificationInfoEntity/stats", RTSchemaConstructor(false, false, false, false, false, false, true, false))

    // The argument order must match the schema constructor: globalUndoLogRef, then problems, then
    // stats.
    return CrossFileNotificationInfoEntityGeneratedSchema(
      RTfindAttribute(this, CrossFileNotificationInfoEntity::globalUndoLogRef)!!,
      RTfindAttribute(this, CrossFileNotificationInfoEntity::problems)!!,
      RTfindAttribute(this, CrossFileNotificationInfoEntity::stats)!!,
    )
  }
}
