/*
 * Concrete entity object for ActionOwnerEntity, holding its id and the schema that created it.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity

class ActionOwnerEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: ActionOwnerEntityGeneratedSchema) : BaseEntity(eid, ActionOwnerEntity::class, initialized), ActionOwnerEntity
