/*
 * Holds the five attribute ids found at registration. As the EntityFactory, it builds
 * ErrorNotificationGeneratedImpl objects that read and write through those ids.
 */
package fleet.frontend.notifications

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class ErrorNotificationGeneratedSchema(
  public val captionAttr: Long,
  public val categoryAttr: Long,
  public val stateAttr: Long,
  public val timeAttr: Long,
  public val messageAttr: Long,
) : EntityFactory {
  public override fun `create`(eid: Long, initialized: Boolean): Entity = ErrorNotificationGeneratedImpl(eid,initialized,this)
}
