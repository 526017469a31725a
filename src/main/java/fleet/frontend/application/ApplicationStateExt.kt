/*
 * Gets the selected theme state, throwing when the kernel's coroutine context lacks one.
 */
package fleet.frontend.application

import fleet.dock.api.SelectedThemeState
import fleet.kernel.Kernel

val Kernel.themeState: SelectedThemeState
  get() {
    return coroutineScope.coroutineContext[SelectedThemeState]!!
  }
