/*
 * Derives the context directories of the current focus as a data key. For selected files it takes
 * the file itself if it is a directory and otherwise its parent. For focused editors it takes the
 * parent of the document's location. Each result keeps the focus layer index and weight of the
 * entry it came from.
 */
package fleet.frontend.navigation

import fleet.api.FileAddress
import fleet.api.parent
import fleet.common.document.locationFileAddress
import fleet.frontend.actions.FleetDataKeys
import fleet.frontend.fsd.FSDirectory
import fleet.frontend.fsd.entryByFileAddress
import noria.model.ActionContext
import noria.model.DerivedDataKey
import noria.model.FocusDataKey

object ContextDirectory : DerivedDataKey<FileAddress>() {
  /**
   * Delegates to contextDirectories. File selections therefore come first, then editors. Entries
   * whose parent is null are dropped.
   */
  override fun getAllWeighted(map: Map<FocusDataKey<*, *>, io.lacuna.bifurcan.List<ActionContext.Data<Any>>>): List<ActionContext.Data<FileAddress>> {
    return contextDirectories(map)
  }
}

/**
 * The directories of the focus: each selected file's directory (a selected directory stands for
 * itself), then the directory of the focused editor's file.
 */
internal fun contextDirectories(map: Map<FocusDataKey<*, *>, io.lacuna.bifurcan.List<ActionContext.Data<Any>>>): List<ActionContext.Data<FileAddress>> =
  FleetDataKeys.files.getAllWeighted(map).flatMap { (files, focusLayerIndex, weight) ->
    files.mapNotNull { file ->
      (if (entryByFileAddress(file) is FSDirectory) file else file.parent())?.let { ActionContext.Data(it, focusLayerIndex, weight) }
    }
  } + FleetDataKeys.editorEntity.getAllWeighted(map).mapNotNull { (editor, focusLayerIndex, weight) ->
    editor.document.locationFileAddress?.parent()?.let { ActionContext.Data(it, focusLayerIndex, weight) }
  }
