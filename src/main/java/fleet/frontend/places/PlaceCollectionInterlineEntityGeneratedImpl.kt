/*
 * Backs PlaceCollectionInterlineEntity with database storage for one entity id. Each property
 * reads and writes through RTget and RTset, using the attribute id that the schema object holds
 * for that property. The schema passed in at construction is the only source of these ids.
 */
package fleet.frontend.places

import andel.lines.LineBasedHeight

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.document.EditorEntity
import fleet.common.places.PlaceCollectionEntity

internal class PlaceCollectionInterlineEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: PlaceCollectionInterlineEntityGeneratedSchema,
) : BaseEntity(
  eid,
  PlaceCollectionInterlineEntity::class,
  initialized
),
    PlaceCollectionInterlineEntity {
  public override var editor: EditorEntity
    get() = RTget(this@PlaceCollectionInterlineEntityGeneratedImpl,
                  entitySchema.editorAttr) as EditorEntity
    set(`value`) {
      RTset(this@PlaceCollectionInterlineEntityGeneratedImpl, entitySchema.editorAttr,
            value)
    }

  public override var interlineId: Long
    get() = RTget(this@PlaceCollectionInterlineEntityGeneratedImpl,
                  entitySchema.interlineIdAttr) as Long
    set(`value`) {
      RTset(this@PlaceCollectionInterlineEntityGeneratedImpl, entitySchema.interlineIdAttr,
            value)
    }

  public override var lineBasedHeight: LineBasedHeight
    get() = RTget(this@PlaceCollectionInterlineEntityGeneratedImpl,
                  entitySchema.lineBasedHeightAttr) as LineBasedHeight
    set(`value`) {
      RTset(this@PlaceCollectionInterlineEntityGeneratedImpl,
            entitySchema.lineBasedHeightAttr, value)
    }

  public override var placeCollection: PlaceCollectionEntity
    get() = RTget(this@PlaceCollectionInterlineEntityGeneratedImpl,
                  entitySchema.placeCollectionAttr) as PlaceCollectionEntity
    set(`value`) {
      RTset(this@PlaceCollectionInterlineEntityGeneratedImpl,
            entitySchema.placeCollectionAttr, value)
    }

  /**
   * The interface is named as the supertype here, so the retraction callback comes from
   * PlaceCollectionInterlineEntity.
   */
  override fun onRetract(): RetractableEntity.Callback {
    return super<PlaceCollectionInterlineEntity>.onRetract()
  }
}
