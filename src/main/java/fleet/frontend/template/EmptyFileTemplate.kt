/*
 * Template named Empty that ignores its inputs and yields empty content with the caret at 0.
 */
package fleet.frontend.template

import fleet.api.FileAddress

internal object EmptyFileTemplate : FileTemplate {
  override val name: String = "Empty"

  override suspend fun apply(name: String, fileAddress: FileAddress?): FileTemplate.Result {
    return FileTemplate.Result("", 0)
  }
}
