package fleet.frontend.layout

/**
 * Accessors are generated into PanelGeneratedImpl, backed by database attributes.
 */
@GeneratedEntities
interface Panel: LayoutEntity {
  var length: Float?

  var visible: Boolean
}

/**
 * Marks an entity interface whose accessors are generated into its *GeneratedImpl class.
 */
annotation class GeneratedEntities
