/*
 * Holds the numeric attribute ids resolved by the registrar and serves as the entity factory,
 * building a PreviewTabEntityGeneratedImpl for each requested entity id.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class PreviewTabEntityGeneratedSchema(
  public val focusCounterAttr: Long,
  public val parentAttr: Long,
  public val closingPolicyAttr: Long,
  public val displayNameAttr: Long,
  public val focusableContentAttr: Long,
  public val headerFocusedAttr: Long,
  public val iconAttr: Long,
  public val isDraggingAttr: Long,
  public val navigationInfoAttr: Long,
  public val childAttr: Long,
  public val editorComponentAttr: Long,
) : EntityFactory {
  /**
   * Passes itself to each new entity so it can reach the attribute ids above; initialized is
   * forwarded unchanged.
   */
  override fun create(eid: Long, initialized: Boolean): Entity =
      PreviewTabEntityGeneratedImpl(eid, initialized, this)
}
