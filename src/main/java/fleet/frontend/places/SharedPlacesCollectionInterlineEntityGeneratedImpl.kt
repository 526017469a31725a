/*
 * Backs SharedPlacesCollectionInterlineEntity with database storage: each getter calls RTget and
 * each setter calls RTset, using the attribute id held by the schema passed in. Reads and writes
 * therefore go through whichever ids the registrar resolved.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.document.SharedRangeMarker
import fleet.common.places.PlaceCollectionEntity
import fleet.common.user.UserEntity
import fleet.kernel.StorageKey
import fleet.util.UID

/**
 * The schema supplies attribute ids only; the eid and initialized flag pass unchanged to
 * BaseEntity, together with the interface class.
 */
public class SharedPlacesCollectionInterlineEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  public val entitySchema: SharedPlacesCollectionInterlineEntityGeneratedSchema,
) : BaseEntity(eid, SharedPlacesCollectionInterlineEntity::class, initialized), SharedPlacesCollectionInterlineEntity {
  /**
   * Only storageKey is nullable; the other getters cast to a non-null type, so a null from RTget
   * would throw there.
   */
  public override var storageKey: StorageKey?
    get() = this.RTget(entitySchema.storageKeyAttr) as StorageKey?
    set(value) {
      RTset(entitySchema.storageKeyAttr, value)
    }

  public override var uid: UID
    get() = this.RTget(entitySchema.uidAttr) as UID
    set(value) {
      RTset(entitySchema.uidAttr, value)
    }

  public override var placeCollection: PlaceCollectionEntity
    get() = this.RTget(entitySchema.placeCollectionAttr) as PlaceCollectionEntity
    set(value) {
      RTset(entitySchema.placeCollectionAttr, value)
    }

  public override var sharedRangeMarker: SharedRangeMarker
    get() = this.RTget(entitySchema.sharedRangeMarkerAttr) as SharedRangeMarker
    set(value) {
      RTset(entitySchema.sharedRangeMarkerAttr, value)
    }

  public override var user: UserEntity
    get() = this.RTget(entitySchema.userAttr) as UserEntity
    set(value) {
      RTset(entitySchema.userAttr, value)
    }
}
