/*
 * Holds the five attribute ids resolved by the registrar and acts as the entity factory, creating
 * implementations that read and write through those ids.
 */
package fleet.frontend.auth

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class JoinRequestNotificationGeneratedSchema(
  public val captionAttr: Long,
  public val categoryAttr: Long,
  public val stateAttr: Long,
  public val timeAttr: Long,
  public val admittanceAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = JoinRequestNotificationGeneratedImpl(eid, initialized, this)
}
