// Stand-in for fleet.api.workspace, .document, fleet.api.document, .codeinsight and .auth: document locations and API,
// media types and languages, the undo API, diffs and Space sign-in options.
package fleet.api.workspace

import fleet.api.FileAddress
import kotlinx.serialization.Serializable

@Serializable
data class DocumentLocation(val fileAddress: FileAddress)
