/*
 * Builds the database schema for refactoring notification entities and returns a factory bound to
 * the resulting attribute ids. Both parent types are registered first. The three attributes shared
 * with CrossFileNotificationInfoEntity are reused and linked to the matching
 * RefactoringNotificationInfoEntity properties, while captionP and changeDescription get
 * attributes of their own. The returned schema then gives those ids to each entity the factory
 * creates.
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

object RefactoringNotificationInfoEntityGeneratedRegistrar: SchemaRegistrar {

  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, CrossFileNotificationInfoEntity::class)
    RTsuperclass(this, RefactoringNotificationInfoEntity::class)

    // Links the property only if the attribute already exists on this builder; when the lookup
    // gives null, the link is skipped.
    RTfindAttribute(this, RefactoringNotificationInfoEntity::changeDescription)?.let {
      RTaddPropertyToAttribute(this, it, RefactoringNotificationInfoEntity::changeDescription)
    }
    RTfindAttribute(this, RefactoringNotificationInfoEntity::captionP)?.let {
      RTaddPropertyToAttribute(this, it, RefactoringNotificationInfoEntity::captionP)
    }
    // The lookup uses the CrossFileNotificationInfoEntity property, so globalUndoLogRef, stats and
    // problems share the parent's attributes instead of declaring new ones.
    RTfindAttribute(this, CrossFileNotificationInfoEntity::globalUndoLogRef)?.let {
      RTaddPropertyToAttribute(this, it, RefactoringNotificationInfoEntity::globalUndoLogRef)
    }
    RTfindAttribute(this, CrossFileNotificationInfoEntity::stats)?.let {
      RTaddPropertyToAttribute(this, it, RefactoringNotificationInfoEntity::stats)
    }
    RTfindAttribute(this, CrossFileNotificationInfoEntity::problems)?.let {
      RTaddPropertyToAttribute(this, it, RefactoringNotificationInfoEntity::problems)
    }
    // The identifier is the qualified interface name, then a slash and the property name; the
    // boolean flags are passed through unchanged.
    RTdeclareAttribute_fnNvajE(this, RefactoringNotificationInfoEntity::captionP, "fleet.frontend.editor.undo.RefactoringNotificationInfoEntity/captionP", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute_fnNvajE(this, RefactoringNotificationInfoEntity::changeDescription, "fleet.frontend.editor.undo.RefactoringNotificationInfoEntity/changeDescription", RTSchemaConstructor(false, false, false, false, false, false, true, false))

    // Each lookup is forced with !!, so building the schema throws if any of the five attributes
    // is still missing here.
    return RefactoringNotificationInfoEntityGeneratedSchema(
      globalUndoLogRefAttr = RTfindAttribute(this, CrossFileNotificationInfoEntity::globalUndoLogRef)!!,
      problemsAttr = RTfindAttribute(this, CrossFileNotificationInfoEntity::problems)!!,
      statsAttr = RTfindAttribute(this, CrossFileNotificationInfoEntity::stats)!!,
      captionPAttr = RTfindAttribute(this, RefactoringNotificationInfoEntity::captionP)!!,
      changeDescriptionAttr = RTfindAttribute(this, RefactoringNotificationInfoEntity::changeDescription)!!,
    )
  }
}
