/*
 * Creates or updates one child entry of a directory within a change scope and returns the
 * resulting FSEntry. Its FileInfo is built from the address's name and the given attributes, with
 * the directory flag taken from those attributes.
 */
package fleet.frontend.fsd

import fleet.api.FileAddress
import fleet.api.FileAttributes
import fleet.api.FileInfo
import fleet.api.name
import fleet.kernel.ChangeScope

internal fun ChangeScope.fsEntryChange(fileAddress: FileAddress, fileAttributes: FileAttributes, directory: FSDirectory): FSEntry =
  CreateFsEntryChange(fileAddress, fileAttributes, directory)(this)

private class CreateFsEntryChange(
  private val fileAddress: FileAddress,
  private val fileAttributes: FileAttributes,
  private val directory: FSDirectory,
) : (ChangeScope) -> FSEntry {
  override fun invoke(change: ChangeScope): FSEntry {
    return change.createOrUpdateChild(FileInfo(fileAddress.name,
        fileAttributes.isDirectory, fileAttributes), directory)
  }
}
