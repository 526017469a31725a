/*
 * Builds the rhizomedb schema for FSRoot entities and returns a factory for them. It registers
 * FSEntry, FSDirectory and FSRoot as superclasses. It then ties each FSRoot property to the
 * attribute found for the matching FSEntry, FSDirectory or FSRoot property, and declares the fsd
 * and root attributes under qualified names. Last, it gathers ten attribute ids into an
 * FSRootGeneratedSchema.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass

public object FSRootGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    val schemaBuilder = this

    schemaBuilder.RTsuperclass(FSEntry::class)
    schemaBuilder.RTsuperclass(FSDirectory::class)
    schemaBuilder.RTsuperclass(FSRoot::class)

    // These two lookups run before fsd and root are declared further down. When a lookup yields
    // null, the ?.let skips the binding instead of failing.
    schemaBuilder.RTfindAttribute(FSRoot::root)?.let { attr -> schemaBuilder.RTaddPropertyToAttribute(attr, FSRoot::root) }
    schemaBuilder.RTfindAttribute(FSRoot::fsd)?.let { attr -> schemaBuilder.RTaddPropertyToAttribute(attr, FSRoot::fsd) }

    // The FSRoot property is added to the attribute found through FSDirectory rather than getting
    // an attribute of its own.
    schemaBuilder.RTfindAttribute(FSDirectory::status)
      ?.let { attr -> schemaBuilder.RTaddPropertyToAttribute(attr, FSRoot::status) }
    schemaBuilder.RTfindAttribute(FSDirectory::updateRequestQueue)
      ?.let { attr -> schemaBuilder.RTaddPropertyToAttribute(attr, FSRoot::updateRequestQueue) }
    schemaBuilder.RTfindAttribute(FSDirectory::caseSensitivity)
      ?.let { attr -> schemaBuilder.RTaddPropertyToAttribute(attr, FSRoot::caseSensitivity) }

    // The same binding is applied to the five FSEntry properties, and each one is skipped when its
    // attribute is not found.
    schemaBuilder.RTfindAttribute(FSEntry::parent)
      ?.let { attr -> schemaBuilder.RTaddPropertyToAttribute(attr, FSRoot::parent) }
    schemaBuilder.RTfindAttribute(FSEntry::key)
      ?.let { attr -> schemaBuilder.RTaddPropertyToAttribute(attr, FSRoot::key) }
    schemaBuilder.RTfindAttribute(FSEntry::name)
      ?.let { attr -> schemaBuilder.RTaddPropertyToAttribute(attr, FSRoot::name) }
    schemaBuilder.RTfindAttribute(FSEntry::hidden)
      ?.let { attr -> schemaBuilder.RTaddPropertyToAttribute(attr, FSRoot::hidden) }
    schemaBuilder.RTfindAttribute(FSEntry::scheduledForDelete)
      ?.let { attr -> schemaBuilder.RTaddPropertyToAttribute(attr, FSRoot::scheduledForDelete) }

    // The flag list for fsd differs from the one for root only in the second and sixth positions.
    schemaBuilder.RTdeclareAttribute(
      FSRoot::fsd,
      "fleet.frontend.fsd.FSRoot/fsd",
      RTSchemaConstructor(false, true, false, false, false, true, true, false)
    )

    schemaBuilder.RTdeclareAttribute(
      FSRoot::root,
      "fleet.frontend.fsd.FSRoot/root",
      RTSchemaConstructor(false, false, false, false, false, false, true, false)
    )
    
    // Every lookup here ends in !!, so a missing attribute throws NullPointerException. The named
    // arguments are matched by name, so their order does not matter.
    return FSRootGeneratedSchema(
      hiddenAttr = schemaBuilder.RTfindAttribute(FSEntry::hidden)!!,
      keyAttr = schemaBuilder.RTfindAttribute(FSEntry::key)!!,
      nameAttr = schemaBuilder.RTfindAttribute(FSEntry::name)!!,
      parentAttr = schemaBuilder.RTfindAttribute(FSEntry::parent)!!,
      scheduledForDeleteAttr = schemaBuilder.RTfindAttribute(FSEntry::scheduledForDelete)!!,
      caseSensitivityAttr = schemaBuilder.RTfindAttribute(FSDirectory::caseSensitivity)!!,
      statusAttr = schemaBuilder.RTfindAttribute(FSDirectory::status)!!,
      updateRequestQueueAttr = schemaBuilder.RTfindAttribute(FSDirectory::updateRequestQueue)!!,
      fsdAttr = schemaBuilder.RTfindAttribute(FSRoot::fsd)!!,
      rootAttr = schemaBuilder.RTfindAttribute(FSRoot::root)!!,
    )
  }
}
