/*
 * Holds the numeric ids of the twelve attributes that PlacesViewEntity uses, and acts as the
 * factory that turns an entity id into an entity object.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

/**
 * Every id comes from RTfindAttribute in the registrar, and the ids cannot change once the object
 * is constructed.
 */
class PlacesViewEntityGeneratedSchema(val focusCounterAttr: Long,
                                      val parentAttr: Long,
                                      val closingPolicyAttr: Long,
                                      val displayNameAttr: Long,
                                      val focusableContentAttr: Long,
                                      val headerFocusedAttr: Long,
                                      val iconAttr: Long,
                                      val isDraggingAttr: Long,
                                      val navigationInfoAttr: Long,
                                      val gotoToolNameAttr: Long,
                                      val allowGroupingAttr: Long,
                                      val placeCollectionAttr: Long) : EntityFactory {
	/**
	 * Each call builds a new PlacesViewEntityGeneratedImpl and hands it this schema, so the object
	 * can reach the attribute ids. eid and initialized are passed through unchanged.
	 */
	override fun create(eid: Long, initialized: Boolean): Entity = PlacesViewEntityGeneratedImpl(eid, initialized, this)
}
