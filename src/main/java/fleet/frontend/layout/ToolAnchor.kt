/*
 * Durable entity that stores a position per tool kind; a unique index on the kind allows at most
 * one anchor per kind.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.Unique
import com.jetbrains.rhizomedb.Version

import fleet.kernel.DurableEntity

@Version("1")
interface ToolAnchor : DurableEntity {
    @Unique
    @Indexed
    var toolKind: String

    var position: ToolPosition
}
