package fleet.frontend.navigation

import fleet.api.FileAddress
import noria.model.ActionContext
import noria.model.DerivedDataKey
import noria.model.FocusDataKey

/**
 * Derived key whose weighted values are computed by contextDirectories from the current focus data
 * map.
 */
object ContextDirectory : DerivedDataKey<FileAddress>() {
  override fun getAllWeighted(map: Map<FocusDataKey<*, *>, io.lacuna.bifurcan.List<ActionContext.Data<Any>>?>): List<ActionContext.Data<FileAddress>> {
    return contextDirectories(map)
  }
}
