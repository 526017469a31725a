/*
 * Implements FSExternalLibraryRoot over the entity store: each getter reads through RTget and each
 * setter writes through RTset, using the attribute ids held by
 * FSExternalLibraryRootGeneratedSchema.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.backend.SharedExternalLibraryRootEntity

internal class FSExternalLibraryRootGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: FSExternalLibraryRootGeneratedSchema
) : BaseEntity(eid, FSExternalLibraryRoot::class, initialized), FSExternalLibraryRoot {
  /**
   * Both properties are non-null types, so the cast throws if the store holds no value for the
   * attribute.
   */
  override var fsEntry: FSEntry
    get() = RTget(this, entitySchema.fsEntryAttr) as FSEntry

    set(value) {
      RTset(this, entitySchema.fsEntryAttr, value)
    }

  override var sharedLibraryRoot: SharedExternalLibraryRootEntity
    get() = RTget(this, entitySchema.sharedLibraryRootAttr) as SharedExternalLibraryRootEntity

    set(value) {
      RTset(this, entitySchema.sharedLibraryRootAttr, value)
    }
}
