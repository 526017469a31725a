// Stand-in for fleet.api.document: the id of an opened document file.
package fleet.api.document

import fleet.util.UID
import kotlinx.serialization.Serializable

@Serializable
data class DocumentFileId(val uid: UID)
