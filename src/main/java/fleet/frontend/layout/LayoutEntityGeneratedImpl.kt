/*
 * Backs the layout entity's focusCounter and parent with database attributes: each getter reads
 * and each setter writes the attribute whose id the shared schema holds.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

public class LayoutEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  public val entitySchema: LayoutEntityGeneratedSchema,
) : BaseEntity(eid, LayoutEntity::class, initialized), LayoutEntity {
  override var focusCounter: FocusCounter?
    get() = RTget(this, entitySchema.focusCounterAttr) as FocusCounter?
    set(`value`) {
      RTset(this, entitySchema.focusCounterAttr, `value`)
    }

  override var parent: LayoutEntity?
    get() = RTget(this, entitySchema.parentAttr) as LayoutEntity?
    set(`value`) {
      RTset(this, entitySchema.parentAttr, `value`)
    }
}
