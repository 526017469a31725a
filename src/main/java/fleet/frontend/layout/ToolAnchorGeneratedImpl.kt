/*
 * Implements ToolAnchor as an entity whose four properties read and write database attributes
 * through RTget and RTset. Each accessor uses an attribute id held by the schema passed in. The
 * registrar builds that schema, and the schema's create method constructs instances with itself as
 * entitySchema, so every instance shares one set of ids.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class ToolAnchorGeneratedImpl(
    eid: Long,
    initialized: Boolean,
    val entitySchema: ToolAnchorGeneratedSchema,
) : BaseEntity(eid, ToolAnchor::class, initialized), ToolAnchor {

    override var storageKey: fleet.kernel.StorageKey?
        get() {
            // The cast is to a nullable type, so a null result passes through. The other getters
            // cast to non-null types, so they throw if the stored value is null.
            return RTget(
                this,
                entitySchema.storageKeyAttr
            ) as fleet.kernel.StorageKey?
        }
        set(_value) {
            RTset(
                this,
                entitySchema.storageKeyAttr,
                _value
            )
        }

    override var uid: fleet.util.UID
        get() {
            return RTget(
                this,
                entitySchema.uidAttr
            ) as fleet.util.UID
        }
        set(_value) {
            RTset(
                this,
                entitySchema.uidAttr,
                _value
            )
        }

    override var position: ToolPosition
        get() {
            return RTget(
                this,
                entitySchema.positionAttr
            ) as ToolPosition
        }
        set(_value) {
            RTset(
                this,
                entitySchema.positionAttr,
                _value
            )
        }

    override var toolKind: String
        get() {
            return RTget(
                this,
                entitySchema.toolKindAttr
            ) as String
        }
        set(_value) {
            RTset(
                this,
                entitySchema.toolKindAttr,
                _value
            )
        }
}
