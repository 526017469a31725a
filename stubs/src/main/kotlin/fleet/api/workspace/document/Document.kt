// Stand-in for fleet.api.workspace.document: the document API, media types, language ids and the undo API.
package fleet.api.workspace.document

import com.jetbrains.rhizomedb.byEntityType
import fleet.api.FileAddress
import fleet.api.IOError
import fleet.api.OpenMode
import fleet.api.RpcResult
import fleet.api.codeinsight.GlobalDiff
import fleet.api.document.DocumentFileId
import fleet.common.language.MediaTypeDefinitionEntity
import fleet.rpc.FleetApi
import fleet.util.UID
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable

interface DocumentApi : FleetApi {
  suspend fun openFile(fileAddress: FileAddress, asBinaryFile: Boolean): RpcResult<UID, IOError>
  suspend fun save(documentId: DocumentFileId, mode: OpenMode, ignoreConflicts: Boolean): RpcResult<Unit, IOError>
  suspend fun move(documentId: DocumentFileId, newAddress: FileAddress, force: Boolean): RpcResult<Unit, IOError>
}

@Serializable
data class LanguageId(val id: String) { override fun toString() = id }

/** `type/subtype`, optionally with the subtype whose syntax it uses (`text/editorconfig` uses `properties`). */
@Serializable
data class MediaType(val mainType: String, val subType: String, val syntax: String? = null) {
  val syntaxMediaType: MediaType get() = if (syntax == null) this else MediaType(mainType, syntax)
  /** The settings context name the media type was registered with, if any. */
  val settingsContextKey: String?
    get() = byEntityType(MediaTypeDefinitionEntity::class).firstOrNull { it.mediaType == this && it.settingsContextName != null }?.settingsContextName
  override fun toString() = "$mainType/$subType"
}

interface UndoApi : FleetApi {
  /** Applies [diff] as one global undo group of [userId]; events tell its start and end. */
  suspend fun applyDiff(userId: UID, diff: GlobalDiff, attributes: Any?): Flow<GlobalUndoEvent>?

  @Serializable
  data class GlobalCommandStats(
    val changedFiles: Int? = null, val createdFiles: Int? = null, val removedFiles: Int? = null,
    val createdDirs: Int? = null, val removedDirs: Int? = null, val movedFiles: Int? = null,
    val affectedFiles: Int? = null, val totalChanges: Int? = null,
  ) {
    operator fun plus(o: GlobalCommandStats?): GlobalCommandStats {
      if (o == null) return this
      fun add(a: Int?, b: Int?) = if (a == null && b == null) null else (a ?: 0) + (b ?: 0)
      return GlobalCommandStats(add(changedFiles, o.changedFiles), add(createdFiles, o.createdFiles), add(removedFiles, o.removedFiles),
                                add(createdDirs, o.createdDirs), add(removedDirs, o.removedDirs), add(movedFiles, o.movedFiles),
                                add(affectedFiles, o.affectedFiles), add(totalChanges, o.totalChanges))
    }
  }

  sealed class GlobalUndoEvent {
    data class Started(val stats: GlobalCommandStats, val globalGroupRef: Long) : GlobalUndoEvent()
    data class Finished(val stats: GlobalCommandStats, val globalGroupRef: Long) : GlobalUndoEvent()
  }
}
