/*
 * WorkspaceInfo entity whose name is read and written through RTget/RTset, using the name
 * attribute id from its WorkspaceInfoGeneratedSchema; a null stored name fails the String cast.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class WorkspaceInfoGeneratedImpl(eid : Long, initialized: Boolean, val entitySchema : WorkspaceInfoGeneratedSchema) : BaseEntity(eid, WorkspaceInfo::class, initialized), WorkspaceInfo {
  override var name : String
    get() = RTget(this, entitySchema.nameAttr) as String
    set(value) = RTset(this, entitySchema.nameAttr, value)
}
