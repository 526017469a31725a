/*
 * Entity interface holding a ship id and an untyped connection value.
 */
package fleet.frontend

import com.jetbrains.rhizomedb.Entity
import fleet.dock.api.ShipId

interface FrontendEntity : Entity {
    var howToConnect: Any?

    var shipId: ShipId
}
