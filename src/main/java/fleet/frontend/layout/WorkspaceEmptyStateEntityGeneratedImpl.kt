/*
 * Backs WorkspaceEmptyStateEntity with storage in the entity database: the object holds only its
 * eid, an initialized flag and the schema handed over by
 * WorkspaceEmptyStateEntityGeneratedSchema.create. Its one property reads and writes through RTget
 * and RTset using the attribute id kept in that schema, so no value lives in the object itself.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class WorkspaceEmptyStateEntityGeneratedImpl(eid: Long,
                                             initialized: Boolean,
                                             val entitySchema: WorkspaceEmptyStateEntityGeneratedSchema): BaseEntity(eid,
                                                                                                                     WorkspaceEmptyStateEntity::class,
                                                                                                                     initialized),
                                                                                                          WorkspaceEmptyStateEntity {
  /**
   * The value is reached by the attribute id the registrar looked up, and the getter casts it to a
   * non-null Boolean.
   */
  override var showEmptyStateWhenNoRootsPresent: Boolean
    get() = RTget(this as Entity, entitySchema.showEmptyStateWhenNoRootsPresentAttr) as Boolean
    set(value) = RTset(this as Entity, entitySchema.showEmptyStateWhenNoRootsPresentAttr, value)
}
