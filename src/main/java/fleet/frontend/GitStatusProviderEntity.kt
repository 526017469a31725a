/*
 * Entity holding the GitStatusProvider that gitStatus lookups consult.
 */
package fleet.frontend

import com.jetbrains.rhizomedb.Entity

interface GitStatusProviderEntity : Entity {
  var provider: GitStatusProvider
}
