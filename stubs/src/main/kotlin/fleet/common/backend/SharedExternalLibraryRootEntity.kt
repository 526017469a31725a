// Stand-in for fleet.common.backend: a directory of external libraries a backend shares with the workspace.
package fleet.common.backend

import fleet.api.FileAddress
import fleet.kernel.SharedEntity

interface SharedExternalLibraryRootEntity : SharedEntity {
  var dirAddress: FileAddress
  var externalLibraries: List<String>?
  val fileAddress: FileAddress get() = dirAddress
}
