// Stand-in for fleet.common.util: fetch states of mirrored directories, the file of a location.
package fleet.common.util

import fleet.api.FileAddress
import fleet.api.FileDescriptor
import fleet.api.Location
import fleet.api.LocationInFile
import fleet.common.document.DocumentEntity
import fleet.common.document.locationFileAddress
import com.jetbrains.rhizomedb.lookupOne
import kotlinx.serialization.Serializable

@Serializable
sealed class FetchState {
  @Serializable data object Initial : FetchState()
  @Serializable data object Fetching : FetchState()
  @Serializable data object DoubleFetching : FetchState()
  @Serializable data class FetchFailed(val reason: String) : FetchState()
}

/** The file or directory a location is in: the address, or the file of the document. */
fun Location.getFileOrDirectory(): FileAddress? = when (val f = (this as? LocationInFile)?.file) {
  is FileDescriptor.Address -> f.fileAddress
  is FileDescriptor.Document -> lookupOne(DocumentEntity::uid, f.documentId)?.locationFileAddress
  null -> null
}
