/*
 * Registers the KeymapEntity schema with a SchemaBuilder and returns the factory for its entities.
 * It records both supertypes, binds inherited and own properties to any attributes that already
 * exist, declares the two keymap attributes under fully qualified names, and then looks up all
 * four attribute ids to build KeymapEntityGeneratedSchema.
 */
package fleet.frontend.keymap

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import fleet.kernel.DurableEntity

object KeymapEntityGeneratedRegistrar: SchemaRegistrar {

  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, DurableEntity::class)
    RTsuperclass(this, KeymapEntity::class)
    // The safe call skips binding when RTfindAttribute finds no attribute yet.
    RTfindAttribute(this, KeymapEntity::shortcuts)?.also { attr -> RTaddPropertyToAttribute(this, attr, KeymapEntity::shortcuts) }
    RTfindAttribute(this, KeymapEntity::lastCorrectDefaultPath)?.also { attr -> RTaddPropertyToAttribute(this, attr, KeymapEntity::lastCorrectDefaultPath) }
    RTfindAttribute(this, DurableEntity::storageKey)?.also { attr -> RTaddPropertyToAttribute(this, attr, KeymapEntity::storageKey) }
    RTfindAttribute(this, DurableEntity::uid)?.also { attr -> RTaddPropertyToAttribute(this, attr, KeymapEntity::uid) }
    RTdeclareAttribute_fnNvajE(this, KeymapEntity::lastCorrectDefaultPath, "fleet.frontend.keymap.KeymapEntity/lastCorrectDefaultPath", RTSchemaConstructor(false,false,false,false,false  ,false,false  ,false))
    // Differs from the previous declaration only in the seventh RTSchemaConstructor flag, which is
    // true here.
    RTdeclareAttribute_fnNvajE(this, KeymapEntity::shortcuts, "fleet.frontend.keymap.KeymapEntity/shortcuts", RTSchemaConstructor(false,false,false,false,false  ,false,true   ,false))
    // Each non-null assertion throws if its attribute is still missing after the declarations
    // above.
    return KeymapEntityGeneratedSchema(
      storageKeyAttr = RTfindAttribute(this, DurableEntity::storageKey)!!,
      uidAttr = RTfindAttribute(this, DurableEntity::uid)!!,
      lastCorrectDefaultPathAttr = RTfindAttribute(this, KeymapEntity::lastCorrectDefaultPath)!!,
      shortcutsAttr = RTfindAttribute(this, KeymapEntity::shortcuts)!!,
    )
  }
}
