package fleet.frontend.layout

/**
 * Accessors are generated into PanelGeneratedImpl, backed by database attributes.
 */
@GeneratedEntities
interface Panel: LayoutEntity {
  var length: Float?

  var visible: Boolean
}
