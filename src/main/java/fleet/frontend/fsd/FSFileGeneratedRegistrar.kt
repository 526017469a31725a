/*
 * Builds the FSFile schema on top of FSEntry. It declares both types as superclasses and binds
 * each of FSFile's five properties to the attribute FSEntry already defines. It then packs those
 * attribute ids into the FSFileGeneratedSchema that serves as the entity factory.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object FSFileGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(FSEntry::class)
    RTsuperclass(FSFile::class)
    // FSFile's inherited properties share the attributes already defined for FSEntry
    RTfindAttribute(FSEntry::parent)?.let { attr -> RTaddPropertyToAttribute(attr, FSFile::parent) }
    RTfindAttribute(FSEntry::key)?.let { attr -> RTaddPropertyToAttribute(attr, FSFile::key) }
    RTfindAttribute(FSEntry::name)?.let { attr -> RTaddPropertyToAttribute(attr, FSFile::name) }
    RTfindAttribute(FSEntry::hidden)?.let { attr -> RTaddPropertyToAttribute(attr, FSFile::hidden) }
    RTfindAttribute(FSEntry::scheduledForDelete)?.let { attr -> RTaddPropertyToAttribute(attr, FSFile::scheduledForDelete) }
    // The ?.let calls above skip a missing attribute silently, but each !! here throws, so
    // FSEntry's attributes must exist before this registrar runs.
    return FSFileGeneratedSchema(
      hiddenAttr = RTfindAttribute(FSEntry::hidden)!!,
      keyAttr = RTfindAttribute(FSEntry::key)!!,
      nameAttr = RTfindAttribute(FSEntry::name)!!,
      parentAttr = RTfindAttribute(FSEntry::parent)!!,
      scheduledForDeleteAttr = RTfindAttribute(FSEntry::scheduledForDelete)!!,

		)
  }
}
