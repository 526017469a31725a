/*
 * Stores the four attribute ids resolved at registration and serves as the entity factory. It
 * wraps each entity id in a TextSearchHistoryEntityGeneratedImpl that receives this schema.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class TextSearchHistoryEntityGeneratedSchema(
  val lastQueryAttr: Long,
  val lastReplacementAttr: Long,
  val previousQueriesAttr: Long,
  val previousReplacementsAttr: Long
): EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return TextSearchHistoryEntityGeneratedImpl(eid, initialized, this)
  }
}
