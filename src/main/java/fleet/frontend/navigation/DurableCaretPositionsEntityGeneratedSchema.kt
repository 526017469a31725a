/*
 * Holds the attribute ids of the three entity properties and creates implementation instances that
 * read and write through them.
 */
package fleet.frontend.navigation

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class DurableCaretPositionsEntityGeneratedSchema(
  public val anchorsAttr: Long,
  public val documentAttr: Long,
  public val placeAttr: Long,
) : EntityFactory {
  public override fun create(eid: Long, initialized: Boolean): Entity =
      DurableCaretPositionsEntityGeneratedImpl(eid, initialized, this)
}
