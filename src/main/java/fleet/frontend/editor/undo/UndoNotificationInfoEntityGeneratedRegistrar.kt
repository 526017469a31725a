/*
 * Registers the schema of UndoNotificationInfoEntity with a SchemaBuilder and returns a factory
 * for its entity objects. Registration runs in three steps: it marks the superclasses, links each
 * property to an attribute the builder already knows, and then declares the two attributes this
 * entity adds itself. Fresh lookups of all five attribute ids are passed to
 * UndoNotificationInfoEntityGeneratedSchema, which the entities then share.
 */
package fleet.frontend.editor.undo

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object UndoNotificationInfoEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // The parent types are registered before any lookup, so the attributes inherited through
    // CrossFileNotificationInfoEntity can be found below.
    RTsuperclass(this, CrossFileNotificationInfoEntity::class)
    RTsuperclass(this, UndoNotificationInfoEntity::class)
    // RTfindAttribute can return null, and then the link is skipped; isRedo and changeDescription
    // are declared only further down, so on a first registration they can still be missing here.
    val isRedoAttr = RTfindAttribute(this, UndoNotificationInfoEntity::isRedo)
    if (isRedoAttr != null) {
      RTaddPropertyToAttribute(this, isRedoAttr, UndoNotificationInfoEntity::isRedo)
    }
    val changeDescriptionAttr = RTfindAttribute(this, UndoNotificationInfoEntity::changeDescription)
    if (changeDescriptionAttr != null) {
      RTaddPropertyToAttribute(this, changeDescriptionAttr, UndoNotificationInfoEntity::changeDescription)
    }
    // globalUndoLogRef, stats and problems are looked up through the parent's property but linked
    // to UndoNotificationInfoEntity's property reference.
    val globalUndoLogRefAttr = RTfindAttribute(this, CrossFileNotificationInfoEntity::globalUndoLogRef)
    if (globalUndoLogRefAttr != null) {
      RTaddPropertyToAttribute(this, globalUndoLogRefAttr, UndoNotificationInfoEntity::globalUndoLogRef)
    }
    val statsAttr = RTfindAttribute(this, CrossFileNotificationInfoEntity::stats)
    if (statsAttr != null) {
      RTaddPropertyToAttribute(this, statsAttr, UndoNotificationInfoEntity::stats)
    }
    val problemsAttr = RTfindAttribute(this, CrossFileNotificationInfoEntity::problems)
    if (problemsAttr != null) {
      RTaddPropertyToAttribute(this, problemsAttr, UndoNotificationInfoEntity::problems)
    }
    // The name of each attribute is the type's full name, a slash, and the property name; the two
    // flag sets differ only in their seventh value.
    RTdeclareAttribute_fnNvajE(this, UndoNotificationInfoEntity::changeDescription, "fleet.frontend.editor.undo.UndoNotificationInfoEntity/changeDescription", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    RTdeclareAttribute_fnNvajE(this, UndoNotificationInfoEntity::isRedo, "fleet.frontend.editor.undo.UndoNotificationInfoEntity/isRedo", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // These lookups run after the declarations and assert non-null, so registration throws
    // NullPointerException if any of the five attributes is still unknown.
    return UndoNotificationInfoEntityGeneratedSchema(
      globalUndoLogRefAttr = RTfindAttribute(this, CrossFileNotificationInfoEntity::globalUndoLogRef)!!,
      problemsAttr = RTfindAttribute(this, CrossFileNotificationInfoEntity::problems)!!,
      statsAttr = RTfindAttribute(this, CrossFileNotificationInfoEntity::stats)!!,
      changeDescriptionAttr = RTfindAttribute(this, UndoNotificationInfoEntity::changeDescription)!!,
      isRedoAttr = RTfindAttribute(this, UndoNotificationInfoEntity::isRedo)!!,
    )
  }
}
