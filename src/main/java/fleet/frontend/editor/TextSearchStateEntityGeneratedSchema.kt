/*
 * Holds the five attribute ids resolved at registration and acts as the factory that creates
 * entity implementations bound to those ids.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class TextSearchStateEntityGeneratedSchema(
  public val editLogAttr: Long,
  public val lastEditorAttr: Long,
  public val searchSessionAttr: Long,
  public val searchWorkerCreatorsAttr: Long,
  public val searchWorkersAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = TextSearchStateEntityGeneratedImpl(eid, initialized, this)
}
