package fleet.frontend.layout

// WARNING: this file is generated, please do not edit it manually
public class PanelGeneratedImpl(eid: com.jetbrains.rhizomedb.EID, initialized: Boolean, public val entitySchema: fleet.frontend.layout.PanelGeneratedSchema) : com.jetbrains.rhizomedb.impl.BaseEntity(eid, fleet.frontend.layout.Panel::class, initialized), fleet.frontend.layout.Panel {

  override var focusCounter: kotlin.Pair<kotlin.Long, kotlin.Long>?
    get() = com.jetbrains.rhizomedb.impl.RTget(this, entitySchema.focusCounterAttr) as kotlin.Pair<kotlin.Long, kotlin.Long>?
    set(`value`) { com.jetbrains.rhizomedb.impl.RTset(this, entitySchema.focusCounterAttr, value) }

  override var parent: fleet.frontend.layout.LayoutEntity?
    get() = com.jetbrains.rhizomedb.impl.RTget(this, entitySchema.parentAttr) as fleet.frontend.layout.LayoutEntity?
    set(`value`) { com.jetbrains.rhizomedb.impl.RTset(this, entitySchema.parentAttr, value) }

  override var length: kotlin.Float?
    get() = com.jetbrains.rhizomedb.impl.RTget(this, entitySchema.lengthAttr) as kotlin.Float?
    set(`value`) { com.jetbrains.rhizomedb.impl.RTset(this, entitySchema.lengthAttr, value) }

  override var visible: kotlin.Boolean
    get() = com.jetbrains.rhizomedb.impl.RTget(this, entitySchema.visibleAttr) as kotlin.Boolean
    set(`value`) { com.jetbrains.rhizomedb.impl.RTset(this, entitySchema.visibleAttr, value) }

}
