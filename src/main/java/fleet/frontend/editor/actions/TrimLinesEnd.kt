package fleet.frontend.editor.actions

import andel.operation.Operation
import com.jetbrains.rhizomedb.byEntityType
import fleet.common.document.DocumentEntity
import fleet.common.document.DocumentFileEntity
import fleet.common.settings.SettingsGroups
import fleet.common.settings.SettingsKey
import fleet.frontend.editor.mutate
import fleet.frontend.editor.querySettingsKey
import fleet.kernel.ChangeScope
import fleet.kernel.change

/**
 * Registered with the front end's settings keys (FleetFrontendSettingsKeys.keys), not among the
 * editor's own keys.
 */
val trimTrailingSpacesOnSave = SettingsKey(
  key = "editor.trimTrailingSpacesOnSave",
  defaultValue = true,
  presentableName = "Trim trailing spaces on save",
  group = SettingsGroups.editorCode,
)

fun isTrimTrailingSpacesOnSaveEnabled(documentFile: DocumentFileEntity): Boolean =
  querySettingsKey(trimTrailingSpacesOnSave, documentFile.document)

/**
 * Drops the spaces and tabs at the end of every line, except the lines some
 * IgnoredLinesForTrimProvider keeps (those under carets).
 */
suspend fun trimLinesEnd(document: DocumentEntity) {
  change {
    val ignored = byEntityType(IgnoredLinesForTrimProvider::class).flatMap { it.ignoredLineRanges(document) }
    document.mutate(this) {
      val lines = text.charSequence().toString().split('\n')
      var start = text.charsCount() + 1
      // From the last line up, so the offsets of the lines above stay valid after each edit.
      for (n in lines.indices.reversed()) {
        start -= lines[n].length + 1
        val trimmed = lines[n].trimEnd(' ', '\t')
        if (trimmed.length < lines[n].length && ignored.none { n.toLong() in it }) {
          edit(Operation.deleteAt(start + trimmed.length, lines[n].substring(trimmed.length), text.charsCount()))
        }
      }
    }
  }
}

/**
 * Creates the save hook that trims trailing spaces and the provider that spares the lines under
 * carets, once.
 */
fun ChangeScope.editorSaveHooks() {
  if (byEntityType(TrimWhitespacesHookEntity::class).none()) {
    new(TrimWhitespacesHookEntity::class) { priority = 0 }
  }
  if (byEntityType(IgnoredLinesUnderCursors::class).none()) {
    new(IgnoredLinesUnderCursors::class) {}
  }
}
