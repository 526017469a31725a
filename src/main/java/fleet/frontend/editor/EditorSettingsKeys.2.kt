package fleet.frontend.editor

import fleet.common.settings.SettingsEP
import fleet.kernel.ChangeScope
import fleet.kernel.register
import fleet.preferences.isFleetTestMode
import org.jetbrains.skia.FontMgr

fun ChangeScope.editorSettingsKeysExt() {
  register {
    EditorSettingsKeys.editorSettingsKeys.forEach { settingsKey ->
      register(SettingsEP, settingsKey.key) { settingsKey }
    }
    EditorRenderingSettingsKeys.editorRenderingSettingsKeys.forEach { settingsKey ->
      register(SettingsEP, settingsKey.key) { settingsKey }
    }
  }
}

fun getFontNames(): Set<String> {
  // In test mode no fonts are listed, so callers get an empty set.
  if (isFleetTestMode()) return emptySet()
  // A LinkedHashSet keeps the font manager's family order and drops repeated family names.
  val fonts: MutableSet<String> = LinkedHashSet()
  repeat(FontMgr.default.familiesCount) { i -> fonts.add(FontMgr.default.getFamilyName(i)) }
  return fonts
}
