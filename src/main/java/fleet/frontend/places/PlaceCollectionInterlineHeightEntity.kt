/*
 * Durable entity storing, as a Long, the height place-collection interlines take.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.Version

import fleet.kernel.DurableEntity

@Version("2")
public interface PlaceCollectionInterlineHeightEntity : DurableEntity {
  public var lineBasedHeight: Long
}
