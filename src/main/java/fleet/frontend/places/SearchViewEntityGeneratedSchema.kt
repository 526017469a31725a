/*
 * Holds one numeric attribute id for each search-view entity property and serves as that entity's
 * EntityFactory, so whoever builds it fixes which database attribute each field names.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class SearchViewEntityGeneratedSchema(
  public val focusCounterAttr: Long,
  public val parentAttr: Long,
  public val closingPolicyAttr: Long,
  public val displayNameAttr: Long,
  public val focusableContentAttr: Long,
  public val headerFocusedAttr: Long,
  public val iconAttr: Long,
  public val isDraggingAttr: Long,
  public val navigationInfoAttr: Long,
  public val gotoToolNameAttr: Long,
  public val errorAttr: Long,
  public val modeAttr: Long,
  public val queryAttr: Long,
  public val replacementAttr: Long,
  public val requestIdAttr: Long,
  public val resultsAttr: Long,
  public val selectedPlacesAttr: Long,
) : EntityFactory {
  /**
   * Hands the entity id, the initialized flag and this schema itself to
   * SearchViewEntityGeneratedImpl.
   */
  public override fun create(eid: Long, initialized: Boolean): Entity =
      SearchViewEntityGeneratedImpl(eid, initialized, this)
}
