/*
 * Maps file modifications to GitStatus and GitStatus to theme keys. A document, file address or
 * file-system entry gets its status by becoming a FileAddress and asking the provider of the
 * single GitStatusProviderEntity. With no such entity, or a provider answering null, the status is
 * null.
 */
@file:JvmName("GitStatusKt")

package fleet.frontend

import com.jetbrains.rhizomedb.singletonOrNull
import fleet.api.FileAddress
import fleet.api.Modification
import fleet.common.document.DocumentFileEntity
import fleet.frontend.fsd.FSEntry
import fleet.frontend.fsd.fileAddress
import fleet.frontend.icons.IconKeys
import noria.model.ThemeKey
import noria.model.dimensions.Color
import noria.ui.theme.ThemeKeys

/**
 * Null and any unlisted Modification become Unchanged, so Conflict never comes from here.
 */
fun Modification?.toStatus(): GitStatus =
  when (this) {
    Modification.Added -> GitStatus.Added
    Modification.Modified -> GitStatus.Modified
    Modification.Removed -> GitStatus.Removed
    else -> GitStatus.Unchanged
  }

val DocumentFileEntity.gitStatus: GitStatus?
  get() {
    return fileAddress.gitStatus
  }

val FileAddress.gitStatus: GitStatus?
  get() = singletonOrNull(GitStatusProviderEntity::class)?.let { gitProviderEntity ->
    gitProviderEntity.provider.gitStatus(this)
  }

val FSEntry.gitStatus: GitStatus?
  get() {
    return fileAddress().gitStatus
  }

/**
 * Removed and Unchanged both fall back to the plain text colour.
 */
fun statusColor(status: GitStatus): ThemeKey<Color> {
  return when (status) {
    GitStatus.Added -> ThemeKeys.diffAddedFile
    GitStatus.Modified -> ThemeKeys.diffModifiedFile
    GitStatus.Conflict -> ThemeKeys.diffConflictFile
    else -> ThemeKeys.text
  }
}

/**
 * Unchanged gets no icon, but Removed does, unlike in statusColor.
 */
fun statusIcon(status: GitStatus): ThemeKey<String>? {
  return when (status) {
    GitStatus.Added -> IconKeys.added
    GitStatus.Modified -> IconKeys.modified
    GitStatus.Conflict -> IconKeys.conflict
    GitStatus.Removed -> IconKeys.removed
    else -> null
  }
}
