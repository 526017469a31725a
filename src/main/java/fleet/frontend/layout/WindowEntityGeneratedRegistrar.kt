/*
 * Builds the WindowEntity schema inside a SchemaBuilder and returns the factory for it.
 * registerSchema works in stages whose order matters. It names four classes through RTsuperclass.
 * Then, for each property, it looks up an attribute that may already exist and attaches the
 * property to it. Then it declares eighteen attributes under qualified names. Only after every
 * declaration does it build WindowEntityGeneratedSchema from twenty looked-up attributes, two of
 * which come from LayoutEntity rather than from the declarations here.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

// Registers the WindowEntity schema: its supertypes, inherited attributes and own attributes.
object WindowEntityGeneratedRegistrar: SchemaRegistrar {
  /**
   * Runs with the SchemaBuilder as receiver. The returned factory is built from attribute handles
   * looked up at the very end, so every step above the return must already have run.
   */
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Supertypes are named before any attribute lookup in this method, and the list includes
    // WindowEntity itself alongside RetractableEntity, ActionOwnerEntity and LayoutEntity.
    RTsuperclass(RetractableEntity::class)
    RTsuperclass(ActionOwnerEntity::class)
    RTsuperclass(LayoutEntity::class)
    RTsuperclass(WindowEntity::class)
    // These eighteen lookups run before this method's own declarations, so a lookup finds an
    // attribute only if one was already in place. A null result makes ?.let skip the attachment
    // silently. Each of these properties is passed again to its RTdeclareAttribute call below.
    RTfindAttribute(WindowEntity::defaultTitle)?.let { RTaddPropertyToAttribute(it, WindowEntity::defaultTitle) }
    RTfindAttribute(WindowEntity::id)?.let { RTaddPropertyToAttribute(it, WindowEntity::id) }
    RTfindAttribute(WindowEntity::contrast)?.let { RTaddPropertyToAttribute(it, WindowEntity::contrast) }
    RTfindAttribute(WindowEntity::focused)?.let { RTaddPropertyToAttribute(it, WindowEntity::focused) }
    RTfindAttribute(WindowEntity::header)?.let { RTaddPropertyToAttribute(it, WindowEntity::header) }
    RTfindAttribute(WindowEntity::splitLayout)?.let { RTaddPropertyToAttribute(it, WindowEntity::splitLayout) }
    RTfindAttribute(WindowEntity::splits)?.let { RTaddPropertyToAttribute(it, WindowEntity::splits) }
    RTfindAttribute(WindowEntity::lastFocusedSplit)?.let { RTaddPropertyToAttribute(it, WindowEntity::lastFocusedSplit) }
    RTfindAttribute(WindowEntity::rightPanel)?.let { RTaddPropertyToAttribute(it, WindowEntity::rightPanel) }
    RTfindAttribute(WindowEntity::leftPanel)?.let { RTaddPropertyToAttribute(it, WindowEntity::leftPanel) }
    RTfindAttribute(WindowEntity::bottomPanel)?.let { RTaddPropertyToAttribute(it, WindowEntity::bottomPanel) }
    RTfindAttribute(WindowEntity::focusPlace)?.let { RTaddPropertyToAttribute(it, WindowEntity::focusPlace) }
    RTfindAttribute(WindowEntity::overlayOrder)?.let { RTaddPropertyToAttribute(it, WindowEntity::overlayOrder) }
    RTfindAttribute(WindowEntity::fullScreen)?.let { RTaddPropertyToAttribute(it, WindowEntity::fullScreen) }
    RTfindAttribute(WindowEntity::paintFlashingEnabled)?.let { RTaddPropertyToAttribute(it, WindowEntity::paintFlashingEnabled) }
    RTfindAttribute(WindowEntity::uiInspectorEnabled)?.let { RTaddPropertyToAttribute(it, WindowEntity::uiInspectorEnabled) }
    RTfindAttribute(WindowEntity::recentWorkspacesPopupShown)?.let { RTaddPropertyToAttribute(it, WindowEntity::recentWorkspacesPopupShown) }
    RTfindAttribute(WindowEntity::recentWorkspacesActiveItem)?.let { RTaddPropertyToAttribute(it, WindowEntity::recentWorkspacesActiveItem) }
    // parent and focusCounter are searched by LayoutEntity's property but attached as
    // WindowEntity's property, so the window shares the attribute found under LayoutEntity.
    // Neither property is declared below.
    RTfindAttribute(LayoutEntity::parent)?.let { RTaddPropertyToAttribute(it, WindowEntity::parent) }
    RTfindAttribute(LayoutEntity::focusCounter)?.let { RTaddPropertyToAttribute(it, WindowEntity::focusCounter) }

    // Declarations run in alphabetical order of property name. Each name is the qualified class
    // name, a slash and the property, as in fleet.frontend.layout.WindowEntity/bottomPanel. The
    // eight RTSchemaConstructor flags are positional. bottomPanel, lastFocusedSplit, leftPanel and
    // rightPanel share one pattern: true at the second, sixth and seventh positions only.
    RTdeclareAttribute(WindowEntity::bottomPanel, "fleet.frontend.layout.WindowEntity/bottomPanel", RTSchemaConstructor(false, true, false, false, false, true, true, false))
    // contrast and eight other attributes (defaultTitle, focusPlace, focused, fullScreen,
    // overlayOrder, recentWorkspacesPopupShown, splitLayout and splits) set only the seventh flag.
    RTdeclareAttribute(WindowEntity::contrast, "fleet.frontend.layout.WindowEntity/contrast", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute(WindowEntity::defaultTitle, "fleet.frontend.layout.WindowEntity/defaultTitle", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute(WindowEntity::focusPlace, "fleet.frontend.layout.WindowEntity/focusPlace", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute(WindowEntity::focused, "fleet.frontend.layout.WindowEntity/focused", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute(WindowEntity::fullScreen, "fleet.frontend.layout.WindowEntity/fullScreen", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // header sets the second and seventh flags, so it differs from the panel pattern only at the
    // sixth.
    RTdeclareAttribute(WindowEntity::header, "fleet.frontend.layout.WindowEntity/header", RTSchemaConstructor(false, true, false, false, false, false, true, false))
    // id sets all eight flags to false, as do paintFlashingEnabled, recentWorkspacesActiveItem and
    // uiInspectorEnabled.
    RTdeclareAttribute(WindowEntity::id, "fleet.frontend.layout.WindowEntity/id", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    RTdeclareAttribute(WindowEntity::lastFocusedSplit, "fleet.frontend.layout.WindowEntity/lastFocusedSplit", RTSchemaConstructor(false, true, false, false, false, true, true, false))
    RTdeclareAttribute(WindowEntity::leftPanel, "fleet.frontend.layout.WindowEntity/leftPanel", RTSchemaConstructor(false, true, false, false, false, true, true, false))
    RTdeclareAttribute(WindowEntity::overlayOrder, "fleet.frontend.layout.WindowEntity/overlayOrder", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // paintFlashingEnabled differs from a seventh-flag-only declaration such as fullScreen at that
    // one position.
    RTdeclareAttribute(WindowEntity::paintFlashingEnabled, "fleet.frontend.layout.WindowEntity/paintFlashingEnabled", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    RTdeclareAttribute(WindowEntity::recentWorkspacesActiveItem, "fleet.frontend.layout.WindowEntity/recentWorkspacesActiveItem", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    // recentWorkspacesPopupShown sets the seventh flag, while recentWorkspacesActiveItem just
    // above it does not, although both names share a prefix.
    RTdeclareAttribute(WindowEntity::recentWorkspacesPopupShown, "fleet.frontend.layout.WindowEntity/recentWorkspacesPopupShown", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute(WindowEntity::rightPanel, "fleet.frontend.layout.WindowEntity/rightPanel", RTSchemaConstructor(false, true, false, false, false, true, true, false))
    RTdeclareAttribute(WindowEntity::splitLayout, "fleet.frontend.layout.WindowEntity/splitLayout", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute(WindowEntity::splits, "fleet.frontend.layout.WindowEntity/splits", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // A new own attribute follows the same pattern in three places: an attach line above, a
    // declaration here and a constructor argument in the return below. All three must name the
    // same property, or the !! lookup at the end may throw.
    RTdeclareAttribute(WindowEntity::uiInspectorEnabled, "fleet.frontend.layout.WindowEntity/uiInspectorEnabled", RTSchemaConstructor(false, false, false, false, false, false, false, false))

    // The schema is built only after every declaration, so each own attribute is looked up once it
    // exists. parent and focusCounter are still looked up through LayoutEntity; a missing
    // attribute throws here.
    return WindowEntityGeneratedSchema(
      bottomPanelAttr = RTfindAttribute(WindowEntity::bottomPanel)!!,
      contrastAttr = RTfindAttribute(WindowEntity::contrast)!!,
      defaultTitleAttr = RTfindAttribute(WindowEntity::defaultTitle)!!,
      focusPlaceAttr = RTfindAttribute(WindowEntity::focusPlace)!!,
      focusedAttr = RTfindAttribute(WindowEntity::focused)!!,
      fullScreenAttr = RTfindAttribute(WindowEntity::fullScreen)!!,
      headerAttr = RTfindAttribute(WindowEntity::header)!!,
      idAttr = RTfindAttribute(WindowEntity::id)!!,
      lastFocusedSplitAttr = RTfindAttribute(WindowEntity::lastFocusedSplit)!!,
      leftPanelAttr = RTfindAttribute(WindowEntity::leftPanel)!!,
      overlayOrderAttr = RTfindAttribute(WindowEntity::overlayOrder)!!,
      paintFlashingEnabledAttr = RTfindAttribute(WindowEntity::paintFlashingEnabled)!!,
      uiInspectorEnabledAttr = RTfindAttribute(WindowEntity::uiInspectorEnabled)!!,
      recentWorkspacesPopupShownAttr = RTfindAttribute(WindowEntity::recentWorkspacesPopupShown)!!,
      recentWorkspacesActiveItemAttr = RTfindAttribute(WindowEntity::recentWorkspacesActiveItem)!!,
      rightPanelAttr = RTfindAttribute(WindowEntity::rightPanel)!!,
      splitLayoutAttr = RTfindAttribute(WindowEntity::splitLayout)!!,
      splitsAttr = RTfindAttribute(WindowEntity::splits)!!,
      parentAttr = RTfindAttribute(LayoutEntity::parent)!!,
      focusCounterAttr = RTfindAttribute(LayoutEntity::focusCounter)!!,
    )
  }
}
