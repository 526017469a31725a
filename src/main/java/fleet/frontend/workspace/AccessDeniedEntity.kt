/*
 * Declares an action-owning entity that carries a textual reason.
 */
package fleet.frontend.workspace

import fleet.frontend.layout.ActionOwnerEntity

interface AccessDeniedEntity : ActionOwnerEntity {
    var reason: String
}
