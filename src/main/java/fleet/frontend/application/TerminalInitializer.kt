/*
 * Entity holding a terminal's working directory and an optional tab group.
 */
package fleet.frontend.application

import com.jetbrains.rhizomedb.Entity

import fleet.api.FileAddress
import fleet.frontend.layout.TabGroupEntity

interface TerminalInitializer : Entity {
  var workingDirectory: FileAddress
  var tabGroupEntity: TabGroupEntity?
}
