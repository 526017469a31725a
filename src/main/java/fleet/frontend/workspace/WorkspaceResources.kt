/*
 * A database entity holding a workspace's memoryMb, milliCpus and volumeGb as integer attributes.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity

interface WorkspaceResources : Entity {
  var memoryMb: Int
  var milliCpus: Int
  var volumeGb: Int
}
