/*
 * Entity holding the application's own host id and its local-services host id.
 */
package fleet.frontend

import com.jetbrains.rhizomedb.Entity

import fleet.api.HostId

interface ApplicationEntity : Entity {
  var hostId: HostId
  var localServicesHostId: HostId
}
