/*
 * Holds the four attribute ids resolved for Panel and acts as its EntityFactory, passing itself to
 * each entity it creates.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class PanelGeneratedSchema(
    public val focusCounterAttr: Long,
    public val parentAttr: Long,
    public val lengthAttr: Long,
    public val visibleAttr: Long
  ): EntityFactory {

  override fun create(eid: Long, initialized: Boolean): Entity = PanelGeneratedImpl(eid, initialized, this)

}
