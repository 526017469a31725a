/*
 * Looks up the last focused window on each call; may return null.
 */
package fleet.frontend.fsd

import fleet.frontend.layout.WindowEntity
import fleet.frontend.layout.lastFocusedWindowOrNull

val lastFocusedWindowProvider: () -> WindowEntity? =
    { lastFocusedWindowOrNull() }
