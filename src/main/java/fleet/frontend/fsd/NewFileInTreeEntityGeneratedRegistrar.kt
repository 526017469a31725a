/*
 * Builds the rhizomedb schema for NewFileInTreeEntity and returns its entity factory. The steps
 * run in this order: name the class with RTsuperclass, bind each property to any attribute the
 * builder already knows, and declare all five attributes under class-qualified string names.
 * Finally it looks all five up again and passes their ids to NewFileInTreeEntityGeneratedSchema.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object NewFileInTreeEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, NewFileInTreeEntity::class)
    // Bind already known attributes to the matching properties
    run {
      // The lookup can return null when the attribute is not yet known to the builder. In that
      // case let skips the binding, and the RTdeclareAttribute calls below deal with the
      // attribute.
      RTfindAttribute(this, NewFileInTreeEntity::parent)?.let {
        RTaddPropertyToAttribute(
          this,
          it,
          NewFileInTreeEntity::parent
        )
      }
    }
    run {
      RTfindAttribute(this, NewFileInTreeEntity::fsService)?.let {
        RTaddPropertyToAttribute(
          this,
          it,
          NewFileInTreeEntity::fsService
        )
      }
    }
    run {
      RTfindAttribute(this, NewFileInTreeEntity::root)?.let {
        RTaddPropertyToAttribute(
          this,
          it,
          NewFileInTreeEntity::root
        )
      }
    }
    run {
      RTfindAttribute(this, NewFileInTreeEntity::directory)?.let {
        RTaddPropertyToAttribute(
          this,
          it,
          NewFileInTreeEntity::directory
        )
      }
    }
    run {
      RTfindAttribute(this, NewFileInTreeEntity::committingName)?.let {
        RTaddPropertyToAttribute(
          this,
          it,
          NewFileInTreeEntity::committingName
        )
      }
    }

    // Each declaration passes the property, a name of the form qualified interface name/property,
    // and an RTSchemaConstructor of eight positional flags. The five declarations use different
    // flag patterns, and each pattern belongs to its own attribute.
    RTdeclareAttribute(
      this,
      NewFileInTreeEntity::committingName,
      "fleet.frontend.fsd.NewFileInTreeEntity/committingName",
      RTSchemaConstructor(false, false, false, false, false, false, false, false)
    )



    RTdeclareAttribute(
      this,
      NewFileInTreeEntity::directory,
      "fleet.frontend.fsd.NewFileInTreeEntity/directory",
      RTSchemaConstructor(false, false, false, false, false, false, true, false)
    )



    RTdeclareAttribute(
      this,
      NewFileInTreeEntity::fsService,
      "fleet.frontend.fsd.NewFileInTreeEntity/fsService",
      RTSchemaConstructor(false, true, false, false, false, true, true, false)
    )



    RTdeclareAttribute(
      this,
      NewFileInTreeEntity::parent,
      "fleet.frontend.fsd.NewFileInTreeEntity/parent",
      RTSchemaConstructor(false, true, false, false, false, true, false, false)
    )



    RTdeclareAttribute(
      this,
      NewFileInTreeEntity::root,
      "fleet.frontend.fsd.NewFileInTreeEntity/root",
      RTSchemaConstructor(false, false, true, false, false, false, true, false)
    )

    // All five lookups must succeed after the declarations above, or !! throws. The ids are passed
    // alphabetically by property name, which matches the positional parameter order of the schema
    // constructor.
    return NewFileInTreeEntityGeneratedSchema(
      RTfindAttribute(this, NewFileInTreeEntity::committingName)!!,
      RTfindAttribute(this, NewFileInTreeEntity::directory)!!,
      RTfindAttribute(this, NewFileInTreeEntity::fsService)!!,
      RTfindAttribute(this, NewFileInTreeEntity::parent)!!,
      RTfindAttribute(this, NewFileInTreeEntity::root)!!,
    )
  }
}
