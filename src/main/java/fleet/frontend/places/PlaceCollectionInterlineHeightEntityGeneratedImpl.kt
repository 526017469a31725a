/*
 * Backs PlaceCollectionInterlineHeightEntity with database reads and writes. Each property getter
 * and setter goes through RTget/RTset, using the attribute ids held by the schema object that
 * created this instance.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.kernel.StorageKey
import fleet.util.UID

class PlaceCollectionInterlineHeightEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: PlaceCollectionInterlineHeightEntityGeneratedSchema) : BaseEntity(eid, PlaceCollectionInterlineHeightEntity::class, initialized), PlaceCollectionInterlineHeightEntity {
    override var storageKey: StorageKey?
        get() {
            return RTget(this, entitySchema.storageKeyAttr) as StorageKey?
        }
        set(key) {
            RTset(this, entitySchema.storageKeyAttr, key)
        }

    override var uid: UID
        get() {
            return RTget(this, entitySchema.uidAttr) as UID
        }
        set(uid) {
            RTset(this, entitySchema.uidAttr, uid)
        }

    override var lineBasedHeight: Long
        get() {
            // The stored value is read as a Number and widened with toLong, so any numeric form
            // returned for this attribute comes out as a Long.
            return (RTget(this, entitySchema.lineBasedHeightAttr) as Number).toLong()
        }
        set(l) {
            RTset(this, entitySchema.lineBasedHeightAttr, l)
        }
}
