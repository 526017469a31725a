/*
 * Holds the four attribute ids of KeymapEntity and, as its EntityFactory, builds entity objects
 * that read and write through them.
 */
package fleet.frontend.keymap

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class KeymapEntityGeneratedSchema(
  val storageKeyAttr: Long,
  val uidAttr: Long,
  val lastCorrectDefaultPathAttr: Long,
  val shortcutsAttr: Long,
): EntityFactory  {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return KeymapEntityGeneratedImpl(eid, initialized, this)
  }
}
