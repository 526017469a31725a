package fleet.frontend.editor.components

import noria.model.components.editor.GutterWidget

/**
 * A gutter widget that takes up two units of width.
 */
internal object SuspendGutterWidget : GutterWidget {
  override val layer: Int = 0
  /**
   * The width is counted in gutter units, so this reserves two.
   */
  override val widthInUnits: Float = 2F
}
