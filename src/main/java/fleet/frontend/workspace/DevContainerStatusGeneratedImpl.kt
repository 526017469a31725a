/*
 * Implements DevContainerStatus as a plain BaseEntity that keeps its schema but defines no
 * accessors that read it.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.BaseEntity

class DevContainerStatusGeneratedImpl(
  eid: Long,
  initialized: Boolean, 
  val entitySchema: DevContainerStatusGeneratedSchema
) : BaseEntity(eid, DevContainerStatus::class, initialized), DevContainerStatus
