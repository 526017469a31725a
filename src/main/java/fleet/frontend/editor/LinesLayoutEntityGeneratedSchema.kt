/*
 * Factory creating LinesLayoutEntity implementations that read and write through the two attribute
 * ids it holds.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

internal class LinesLayoutEntityGeneratedSchema(val editorAttr: Long, val softWrapEnabledAttr: Long): EntityFactory {

  override fun create(eid: Long, initialized: Boolean): Entity {
    return LinesLayoutEntityGeneratedImpl(eid, initialized, this)
  }
}
