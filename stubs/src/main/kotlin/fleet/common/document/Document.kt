// Stand-in for fleet.common.document: documents, their files, code profiles, editors, carets, anchors, components,
// scratches and sizes, as entities, and the edits of a document inside a change.
package fleet.common.document

import andel.AnchorStorage
import andel.EditLog
import andel.diff.LineEnding
import andel.editor.AnchorId
import andel.editor.CaretId
import andel.editor.DocumentComponent
import andel.editor.DocumentComponentKey
import andel.editor.DocumentMeta
import andel.editor.MultiCaretData
import andel.editor.MutableDocument
import andel.editor.RangeMarkerId
import andel.operation.Operation
import andel.operation.Sticky
import andel.text.Text
import andel.text.TextRange
import andel.undo.UndoLog
import andel.undo.UndoLogData
import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.Unique
import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookup
import com.jetbrains.rhizomedb.lookupOne
import fleet.api.*
import fleet.api.document.DocumentFileId
import fleet.api.workspace.DocumentLocation
import fleet.api.workspace.document.LanguageId
import fleet.api.workspace.document.MediaType
import fleet.common.fs.BinaryFileEntity
import fleet.common.language.detectMediaType
import fleet.common.language.getDefinitions
import fleet.common.settings.SettingsGroups
import fleet.common.settings.SettingsKey
import fleet.common.user.UserEntity
import fleet.kernel.ChangeScope
import fleet.kernel.DurableEntity
import fleet.kernel.SharedEntity
import fleet.rpc.core.Blob
import fleet.util.UID
import fleet.util.openmap.BoundedOpenMap
import kotlinx.serialization.Serializable

/** A text being edited: [text] is its content, [editLog] every edit applied to it. */
interface DocumentEntity : DurableEntity, SharedEntity {
  var text: Text
  var editLog: EditLog
  var writable: Boolean
  var sharedAnchorStorage: AnchorStorage
  var timestamp: Long
  /** Anchors and range markers only this front end knows (null until first needed). */
  var localAnchors: AnchorStorage?
}

/** The file a document was read from and is saved to. */
interface DocumentFileEntity : SharedEntity {
  @Unique @CascadeDeleteBy var document: DocumentEntity
  @Unique var fileAddress: FileAddress
  var fileBom: ByteArray
  var operationsSinceLastSave: OTStorage
  var originalLineSeparator: LineEnding
  var readCharset: DetectedCharset
  var lastReadCharset: DetectedCharset
  var writeCharset: DetectedCharset
  var hashToOverwrite: Blob?
  var operationError: OperationError?
}

data class OperationError(val ioError: IOError)

/** The edits made since the last save. */
data class OTStorage(val ops: List<Operation>) {
  fun add(op: Operation) = OTStorage(ops + op)
  companion object { val empty = OTStorage(emptyList()) }
}

fun DocumentFileEntity.documentFileId(): DocumentFileId = DocumentFileId(UID.fromString(fileAddress.toString()))

enum class LanguageSource { Detected, UserDefined }

/** Where a document belongs and what language it is in. */
interface DocumentCodeProfileEntity : SharedEntity {
  @Unique @CascadeDeleteBy var document: DocumentEntity
  var location: DocumentLocation?
  var mediaType: MediaType?
  var languageId: LanguageId?
  var languageSource: LanguageSource?
}

/** A file opened by the front end: as a document or as bytes. */
interface SharedOpenedFileEntity : SharedEntity {
  @Unique override var uid: UID
  @Unique var fileAddress: FileAddress
  var size: FileSize?
  @CascadeDeleteBy var binaryFileEntity: BinaryFileEntity?
  @CascadeDeleteBy var documentEntity: DocumentEntity?
}

@Serializable
@JvmInline
value class ScratchId(val uid: UID)

interface ScratchDocumentEntity : SharedEntity {
  @Unique var scratchId: ScratchId
  var fallbackName: String
  @Unique @CascadeDeleteBy var document: DocumentEntity
}

fun ChangeScope.createScratch(content: String, name: String): ScratchDocumentEntity {
  val doc = maybeShared(null) { newDocument(Text.makeText(content), true) }
  return new(ScratchDocumentEntity::class) {
    scratchId = ScratchId(UID.random())
    fallbackName = name
    document = doc
  }
}

internal fun ChangeScope.newDocument(text: Text, writable: Boolean): DocumentEntity = new(DocumentEntity::class) {
  uid = UID.random()
  this.text = text
  editLog = EditLog.empty()
  this.writable = writable
  sharedAnchorStorage = AnchorStorage.empty()
  timestamp = 0L
}

val DocumentEntity.documentFileEntity: DocumentFileEntity? get() = lookupOne(DocumentFileEntity::document, this)
val DocumentEntity.documentCodeProfile: DocumentCodeProfileEntity? get() = lookupOne(DocumentCodeProfileEntity::document, this)
val DocumentEntity.scratch: ScratchDocumentEntity? get() = lookupOne(ScratchDocumentEntity::document, this)
val DocumentEntity.isScratch: Boolean get() = scratch != null
val DocumentEntity.editors: Set<EditorEntity> get() = lookup(EditorEntity::document, this)
val DocumentEntity.location: DocumentLocation?
  get() = documentCodeProfile?.location ?: documentFileEntity?.fileAddress?.let(::DocumentLocation)
@get:JvmName("locationFileAddressProperty")
val DocumentEntity.locationFileAddress: FileAddress? get() = location?.fileAddress
fun DocumentEntity.getLocationFileAddress(): FileAddress? = locationFileAddress
/** The file of the document, or the document itself when it has none. */
fun DocumentEntity.location(): Location = locationFileAddress?.let { FileDescriptor.Address(it) } ?: FileDescriptor.Document(uid)
val DocumentEntity.title: String? get() = locationFileAddress?.name ?: scratch?.fallbackName
val DocumentEntity.mediaType: MediaType?
  get() = documentCodeProfile?.mediaType ?: detectMediaType(locationFileAddress?.name).firstOrNull()
@get:JvmName("languageIdProperty")
val DocumentEntity.languageId: LanguageId?
  get() = documentCodeProfile?.languageId ?: mediaType?.let { getDefinitions(it.syntaxMediaType).firstNotNullOfOrNull { d -> d.languageId } }
fun DocumentEntity.getLanguageId(): LanguageId? = languageId

/** The document as a plain editor-engine document (its current state). */
fun DocumentEntity.asDocument(): andel.editor.Document = andel.editor.SimpleDocumentState(text, editLog, sharedAnchorStorage)

/** Runs [f] in the shared part of the change when [entity] is shared (always the same store here). */
fun <T> ChangeScope.maybeShared(entity: Entity?, f: ChangeScope.() -> T): T =
  if (entity == null || entity is SharedEntity) shared { f() } else f()

/** A document edited inside a change: each edit updates the entity's text, log, anchors and unsaved edits. */
class DbMutableDocument(val dbDocument: DocumentEntity, val changeScope: ChangeScope,
                        override val meta: BoundedOpenMap<DocumentMeta, Any?> = BoundedOpenMap.empty()) : MutableDocument {
  override val text: Text get() = dbDocument.text
  override val editLog: EditLog get() = dbDocument.editLog
  override val anchorStorage: AnchorStorage get() = dbDocument.sharedAnchorStorage
  val edits: EditLog get() = dbDocument.editLog
  override fun edit(op: Operation) {
    require(dbDocument.writable) { "Document $dbDocument is read-only" }
    changeScope.maybeShared(dbDocument) {
      dbDocument.text = dbDocument.text.edit(op)
      dbDocument.editLog = dbDocument.editLog.append(op)
      dbDocument.sharedAnchorStorage = dbDocument.sharedAnchorStorage.edit(op)
      dbDocument.timestamp = dbDocument.timestamp + 1
      dbDocument.documentFileEntity?.let { it.operationsSinceLastSave = it.operationsSinceLastSave.add(op) }
      // the carets of the document's editors move with the text, as anchors do
      lookup(EditorEntity::document, dbDocument).forEach { e -> lookupOne(MultiCaretEntity::editor, e)?.let { it.multiCaretData = it.multiCaretData.edit(op) } }
    }
    dbDocument.localAnchors?.let { dbDocument.localAnchors = it.edit(op) }
    // the document's components see each edit as it is made
    changeScope.offer()
  }
}

fun <T> DocumentEntity.mutate(changeScope: ChangeScope, meta: BoundedOpenMap<DocumentMeta, Any?>, f: MutableDocument.() -> T): T =
  DbMutableDocument(this, changeScope, meta).f()

/** Components of a document kept in the db; [asComponent] gives the engine's component over it. */
interface DocumentComponentEntity : Entity {
  @Indexed @CascadeDeleteBy var document: DocumentEntity
  val key: DocumentComponentKey<*>
  fun asComponent(changeScope: ChangeScope): DocumentComponent
}

/** Replays an edit of the document ([before] to [after] by [op]) on each of its components; at the end of the change,
 *  once its carets are placed, the components then present see the commit. */
fun DocumentEntity.editComponents(changeScope: ChangeScope, before: Text, after: Text, op: Operation) {
  fun components() = lookup(DocumentComponentEntity::document, this).map { it.asComponent(changeScope) }.sortedBy { it.order }
  components().forEach { it.edit(before, after, op) }
  changeScope.atEnd(this) { if (exists()) components().forEach { it.onCommit() } }
}

/** An editor of a document, belonging to a user. */
interface EditorEntity : DurableEntity, SharedEntity {
  @Indexed @CascadeDeleteBy var document: DocumentEntity
  @Indexed var user: UserEntity
}

interface MultiCaretEntity : SharedEntity {
  @Unique @CascadeDeleteBy var editor: EditorEntity
  var multiCaretData: MultiCaretData
  var primaryCaretId: CaretId?
}

val EditorEntity.multiCaretEntity: MultiCaretEntity get() = requireNotNull(lookupOne(MultiCaretEntity::editor, this)) { "No carets for $this" }

fun ensureLocalAnchorStorageCreated(document: DocumentEntity) {
  if (document.localAnchors == null) document.localAnchors = AnchorStorage.empty()
}

@JvmName("ensureLocalAnchorStorageCreatedExt") fun DocumentEntity.ensureLocalAnchorStorageCreated() = ensureLocalAnchorStorageCreated(this)

@get:JvmName("localAnchorStorageProperty") @set:JvmName("localAnchorStorageProperty")
var DocumentEntity.localAnchorStorage: AnchorStorage
  get() = localAnchors ?: AnchorStorage.empty()
  set(value) { localAnchors = value }
fun DocumentEntity.getLocalAnchorStorage(): AnchorStorage = localAnchorStorage
fun DocumentEntity.setLocalAnchorStorage(storage: AnchorStorage) { localAnchorStorage = storage }

fun DocumentEntity.resolveAnchor(id: AnchorId): Long? = localAnchorStorage.resolveAnchor(id) ?: sharedAnchorStorage.resolveAnchor(id)
fun DocumentEntity.resolveRangeMarker(id: RangeMarkerId): TextRange? =
  localAnchorStorage.resolveRangeMarker(id) ?: sharedAnchorStorage.resolveRangeMarker(id)

/** An offset of a document that follows its edits. */
interface LocalAnchor : Entity {
  @CascadeDeleteBy var document: DocumentEntity
  var anchorId: AnchorId
  val offset: Long get() = requireNotNull(document.resolveAnchor(anchorId)) { "Anchor $anchorId is gone" }
}

fun ChangeScope.createAnchor(document: DocumentEntity, offset: Long): LocalAnchor {
  ensureLocalAnchorStorageCreated(document)
  val id = AnchorId(UID.random())
  document.localAnchorStorage = document.localAnchorStorage.addAnchor(id, offset, Sticky.LEFT)
  return new(LocalAnchor::class) {
    this.document = document
    anchorId = id
  }
}

/** A range of a document that follows its edits, seen by everyone in the workspace. */
interface SharedRangeMarker : SharedEntity {
  @CascadeDeleteBy var document: DocumentEntity
  var rangeMarkerId: RangeMarkerId
}

val SharedRangeMarker.textRange: TextRange get() = requireNotNull(document.sharedAnchorStorage.resolveRangeMarker(rangeMarkerId))

fun ChangeScope.createSharedRangeMarker(document: DocumentEntity, range: TextRange): SharedRangeMarker = shared {
  val id = RangeMarkerId(UID.random())
  document.sharedAnchorStorage = document.sharedAnchorStorage.addRangeMarker(id, range.start, range.end, false, false)
  new(SharedRangeMarker::class) {
    this.document = document
    rangeMarkerId = id
  }
}

fun SourcePosition(document: DocumentEntity, offset: Long): SourcePosition = SourcePosition(document.uid, offset)

@Serializable
@JvmInline
value class FileSize(val bytes: Long) : Comparable<FileSize> {
  override fun compareTo(other: FileSize): Int = bytes.compareTo(other.bytes)
}

@Serializable
@JvmInline
value class FileSizeThreshold(val bytes: Long) {
  fun toFileSize(): FileSize = FileSize(bytes)
}
fun getMB(mb: Int): Long = mb * 1024L * 1024L

val autoSaveSettingKey = SettingsKey("autoSave", false, presentableName = "Save files automatically", group = SettingsGroups.files)
