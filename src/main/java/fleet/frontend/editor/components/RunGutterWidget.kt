package fleet.frontend.editor.components

import fleet.frontend.FeatureFlags

import noria.model.components.editor.GutterWidget

internal class RunGutterWidget(
  val title: String,
  val executionName: String,
  val executionType: String
) : GutterWidget {
  override val layer: Int get() = 0
  override val widthInUnits: Float get() = 5f
  /**
   * Unlike layer and width, this value is read from the feature flag once, when the widget is
   * constructed.
   */
  override val replaceLineNumber = !FeatureFlags.runIconsAfterLineNumbers
}
