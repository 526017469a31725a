/*
 * Implements PlacePreviewEntity's single place property as a database read and write through the
 * attribute id held by its schema. The read is cast to PlaceEntity without a null check.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.places.PlaceEntity

class PlacePreviewEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: PlacePreviewEntityGeneratedSchema) : BaseEntity(eid, PlacePreviewEntity::class, initialized), PlacePreviewEntity {
    override var place: PlaceEntity
        get() {
            return RTget(this, entitySchema.placeAttr) as PlaceEntity
        }
        set(entity) {
            RTset(this, entitySchema.placeAttr, entity)
        }
}
