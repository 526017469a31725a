/*
 * Entity class that backs every KeymapEntity property with a database attribute: each getter reads
 * through RTget and each setter writes through RTset, keyed by the attribute id held in the shared
 * KeymapEntityGeneratedSchema.
 */
package fleet.frontend.keymap

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.FileAddress
import fleet.kernel.StorageKey
import fleet.util.UID

class KeymapEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: KeymapEntityGeneratedSchema) :
  BaseEntity(eid, KeymapEntity::class, initialized),
  KeymapEntity {

  /**
   * storageKey and uid come from DurableEntity; the registrar looks their attributes up rather
   * than declaring them.
   */
  override var storageKey: StorageKey?
  get() = RTget(this, entitySchema.storageKeyAttr) as StorageKey?
  set(value) {
    RTset(this, entitySchema.storageKeyAttr, value)
  }

  override var lastCorrectDefaultPath: FileAddress?
  get() = RTget(this, entitySchema.lastCorrectDefaultPathAttr) as FileAddress?
  set(value) {
    RTset(this, entitySchema.lastCorrectDefaultPathAttr, value)
  }

  override var shortcuts: List<KeymapBinding>
  get() = RTget(this, entitySchema.shortcutsAttr) as List<KeymapBinding>
  set(value) {
    RTset(this, entitySchema.shortcutsAttr, value)
  }

  override var uid: UID
  get() = RTget(this, entitySchema.uidAttr) as UID
  set(value) {
    RTset(this, entitySchema.uidAttr, value)
  }

}
