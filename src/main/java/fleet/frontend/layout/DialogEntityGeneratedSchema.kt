/*
 * Holds the five attribute ids resolved at registration and, as the entity factory, builds each
 * DialogEntityGeneratedImpl with this object as its schema, so instances use these ids without
 * looking them up.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class DialogEntityGeneratedSchema(focusCounterAttr: Long, parentAttr: Long, closeOnAttr: Long, defaultActionAttr: Long, modalAttr: Long) : EntityFactory {
  public val focusCounterAttr: Long = focusCounterAttr

  public val parentAttr: Long = parentAttr

  public val closeOnAttr: Long = closeOnAttr

  public val defaultActionAttr: Long = defaultActionAttr

  public val modalAttr: Long = modalAttr

  public override fun create(eid: Long, initialized: Boolean): Entity = DialogEntityGeneratedImpl(eid = eid, initialized = initialized, entitySchema = this@DialogEntityGeneratedSchema)
}
