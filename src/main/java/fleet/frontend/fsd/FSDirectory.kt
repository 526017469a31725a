/*
 * Directory entry adding fetch status, a child-request channel and case sensitivity.
 */
package fleet.frontend.fsd

import fleet.common.util.FetchState
import kotlinx.coroutines.channels.Channel

interface FSDirectory : FSEntry {
  var status: FetchState
  var updateRequestQueue: Channel<RequestUpdate>
  var caseSensitivity : Boolean
}
