/*
 * Implements the terminal initializer's properties by reading and writing this entity's attributes
 * through the schema's attribute handles.
 */
package fleet.frontend.application

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.api.FileAddress
import fleet.frontend.layout.TabGroupEntity

public class TerminalInitializerGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: TerminalInitializerGeneratedSchema,
) : BaseEntity(eid, TerminalInitializer::class, initialized),
    TerminalInitializer {
  public override var tabGroupEntity: TabGroupEntity?
    get() {
      // A missing value comes back as null, since the tab group is optional.
      return this.RTget(entitySchema.tabGroupEntityAttr) as TabGroupEntity?
    }
    set(value) {
      this.RTset(entitySchema.tabGroupEntityAttr, value)
    }

  public override var workingDirectory: FileAddress
    get() {
      // The cast to non-null FileAddress throws when nothing is stored, so each initializer must
      // set workingDirectory, as openLocalWorkspace does.
      return this.RTget(entitySchema.workingDirectoryAttr) as FileAddress
    }
    set(value) {
      this.RTset(entitySchema.workingDirectoryAttr, value)
    }
}
