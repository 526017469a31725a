// Stand-in for the UI toolkit's theme keys that the project reads.
package noria.ui.theme

import noria.model.ThemeKey
import noria.model.dimensions.Color

object ThemeKeys {
  val text = ThemeKey<Color>("text")
  val diffAddedFile = ThemeKey<Color>("diff.addedFile")
  val diffModifiedFile = ThemeKey<Color>("diff.modifiedFile")
  val diffConflictFile = ThemeKey<Color>("diff.conflictFile")
}
