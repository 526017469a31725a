/*
 * Finds or creates the file-dialog history entity for a file-system service within a change scope.
 * An existing entity gets the initial directory pushed and loses forward entries and missing back
 * entries. Otherwise a new entity starts at a chosen directory.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookupOne
import fleet.api.ProtocolPath
import fleet.common.FsService
import fleet.common.fileAddress
import fleet.kernel.ChangeScope
import fleet.util.toBifurcan

internal fun ChangeScope.createFileDialogHistory(fsService: FsService, initialFsEntry: FSDirectory?, userHome: ProtocolPath?) =
  FileDialogHistoryFactory(fsService, initialFsEntry, userHome)(this)

internal fun FileDialogHistoryFactory(
  fsService: FsService,
  initialFsEntry: FSDirectory?,
  userHome: ProtocolPath?,
): (ChangeScope) -> FileDialogHistory = { changeScope ->
  lookupOne(FileDialogHistory::fsd, fsService)?.apply {
    // Pushes the initial directory only when it differs from the current entry.
    if (initialFsEntry != null && history.current() != initialFsEntry) {
      history = history.add(initialFsEntry)
    }
    // Removes null and no-longer-existing entries from the left side and replaces the right side
    // with an empty list, discarding forward navigation.
    history = history.copy(left = history.left.filterNotNull()
      .filter { it.exists() }
      .toBifurcan(), right = io.lacuna.bifurcan.List())
  } ?: run {
    val initialDirectory = when {
      initialFsEntry != null -> initialFsEntry
      else -> byEntityType(FSWorkspaceRoot::class).map { it.directory }.firstOrNull() ?: run {
        val userHome = userHome
        when {
          userHome != null -> changeScope.reifyDirectoryPath(fsService.fileAddress(userHome), false)
          else -> null
        }
        ?: fsService.fsRoots().firstOrNull()
      }
    }

    changeScope.new(FileDialogHistory::class) {
      fsd = fsService
      history = History.create(initialDirectory)
    }
  }
}
