/*
 * Declares a database entity that holds a no-argument callback as a mutable attribute.
 */
package fleet.frontend.layout.recovery

import com.jetbrains.rhizomedb.Entity

interface OnFrameReadyCallbackEntity : Entity {
  var callback: () -> Unit
}
