/*
 * Declares an entity type that adds no properties of its own to Entity.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity

interface DevContainerStatus : Entity
