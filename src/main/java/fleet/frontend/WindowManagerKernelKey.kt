/*
 * Typed kernel metadata key under which a WindowManager is stored.
 */
package fleet.frontend

import fleet.kernel.KernelMetaKey
import noria.windowManagement.api.WindowManager

object WindowManagerKernelKey : KernelMetaKey<WindowManager>
