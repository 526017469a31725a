/*
 * Reconciles a directory's children with a fresh listing within a change scope. Stale children are
 * deleted first, then each listed entry goes to createOrUpdateChild.
 */
package fleet.frontend.fsd

import fleet.api.FileAddress
import fleet.api.FileInfo
import fleet.api.child
import fleet.api.name
import fleet.kernel.ChangeScope

internal fun ChangeScope.fileInfoChange(fileInfos: List<FileInfo>, directory: FSDirectory, dirAddress: FileAddress) =
  UpdateDirectoryChildren(fileInfos, directory, dirAddress)(this)

private class UpdateDirectoryChildren(
  private val fileInfos: List<FileInfo>,
  private val directory: FSDirectory,
  private val dirAddress: FileAddress,
) : (ChangeScope) -> Unit {
  override fun invoke(change: ChangeScope) {
    // For duplicate names, the last FileInfo wins.
    val name2Infos: Map<String, FileInfo> = fileInfos.associateBy(FileInfo::name)
    for (entry in directory.children) {
      // An absent name gives null, which never equals a Boolean, so that child is deleted. A file
      // 'a' now listed as a directory is deleted too.
      val isSameEntityKind = name2Infos[entry.name]?.isDirectory == (entry is FSDirectory)
      if (!isSameEntityKind) {
        change.delete(entry)
      }
    }

    for (fileInfo in fileInfos) {
      change.createOrUpdateChild(FileInfo(dirAddress.child(fileInfo.name).name, fileInfo.isDirectory,
          fileInfo.attributes), directory)
    }
  }
}
