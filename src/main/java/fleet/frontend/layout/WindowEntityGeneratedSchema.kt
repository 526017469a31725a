/*
 * Holds the numeric attribute ids for the window entity and builds entities that read and write
 * through them.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

/**
 * Each id is used by the matching property of WindowEntityGeneratedImpl in its RTget and RTset
 * calls.
 */
public class WindowEntityGeneratedSchema(
  public val focusCounterAttr: Long,
  public val parentAttr: Long,
  public val bottomPanelAttr: Long,
  public val contrastAttr: Long,
  public val defaultTitleAttr: Long,
  public val focusPlaceAttr: Long,
  public val focusedAttr: Long,
  public val fullScreenAttr: Long,
  public val headerAttr: Long,
  public val idAttr: Long,
  public val lastFocusedSplitAttr: Long,
  public val leftPanelAttr: Long,
  public val overlayOrderAttr: Long,
  public val paintFlashingEnabledAttr: Long,
  public val recentWorkspacesActiveItemAttr: Long,
  public val recentWorkspacesPopupShownAttr: Long,
  public val rightPanelAttr: Long,
  public val splitLayoutAttr: Long,
  public val splitsAttr: Long,
  public val uiInspectorEnabledAttr: Long
) : EntityFactory {
  /**
   * Every entity this creates shares this one schema instance and its ids.
   */
  override fun create(eid: Long, initialized: Boolean): Entity = WindowEntityGeneratedImpl(eid, initialized, this)
}
