/*
 * Marker entity type for action owners; it declares no attributes.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity

interface ActionOwnerEntity : Entity
