/*
 * Registers the icon entity's schema by declaring its superclasses, linking any existing
 * attributes to the Kotlin properties and declaring both attributes with their options. It then
 * returns a factory holding the resolved attribute ids, and that factory builds entity instances
 * afterwards.
 */
package fleet.frontend.language

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object MediaTypeIconEntityGeneratedRegistrar : SchemaRegistrar {

  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(RetractableEntity::class)
    RTsuperclass(MediaTypeIconEntity::class)

    // Linking happens only when the lookup returns an attribute; a null result skips it silently.
    RTfindAttribute(MediaTypeIconEntity::mediaType)?.let { attr ->
      RTaddPropertyToAttribute(attr, MediaTypeIconEntity::mediaType)
    }
    RTfindAttribute(MediaTypeIconEntity::icon)?.let { attr ->
      RTaddPropertyToAttribute(attr, MediaTypeIconEntity::icon)
    }

    RTdeclareAttribute(
      MediaTypeIconEntity::icon,
      id="fleet.frontend.language.MediaTypeIconEntity/icon",
      schemaConstructor=RTSchemaConstructor(
        isTx=false,
        isComponent=false,
        isIndexed=false,
        isIndexedByValue=false,
        ordered=false,
        cardinalityMany=false,
        tracked=true,
        remoteWins=false,
      ),
    )
    // Only mediaType is indexed, matching the interface's @Indexed annotation, which lets icons
    // look entities up by media type.
    RTdeclareAttribute(
      MediaTypeIconEntity::mediaType,
      id="fleet.frontend.language.MediaTypeIconEntity/mediaType",
      schemaConstructor=RTSchemaConstructor(
        isTx=false,
        isComponent=false,
        isIndexed=true,
        isIndexedByValue=false,
        ordered=false,
        cardinalityMany=false,
        tracked=true,
        remoteWins=false,
      ),
    )

    // Both lookups run after the declarations above and use !!, so a missing attribute throws here
    // rather than yielding a broken factory.
    return MediaTypeIconEntityGeneratedSchema(
      iconAttr=RTfindAttribute(MediaTypeIconEntity::icon)!!,
      mediaTypeAttr=RTfindAttribute(MediaTypeIconEntity::mediaType)!!,
    )
  }
}
