/*
 * Opens files as big-file or binary layout entities and prepares navigation parameters before a
 * file is shown. Both openers get a shared binary entity through openBinaryDocument, then create
 * the layout entity inside a change transaction. Two preprocessors rewrite NavigationParameters:
 * one fills in the directory flag and file size from the cache, the file tree or file system
 * attributes, and the other converts UTF-8 offsets on one line into document offsets. Caret
 * helpers clamp caret positions to the document text or restore them from anchors.
 */
package fleet.frontend.navigation

import andel.editor.AnchorId
import andel.editor.CaretPosition
import andel.editor.RangeMarkerId
import andel.editor.substring

import com.jetbrains.rhizomedb.lookupOne

import fleet.api.FileAddress
import fleet.api.FileDescriptor
import fleet.api.name
import fleet.common.document.DocumentEntity
import fleet.common.document.FileSize
import fleet.common.document.SharedOpenedFileEntity
import fleet.common.document.openSharedFileEntity
import fleet.common.fs.BinaryFileEntity
import fleet.common.fs.fsService
import fleet.common.language.detectMediaType
import fleet.common.settings.querySettingsKey
import fleet.frontend.FleetFrontendSettingsKeys
import fleet.frontend.currentWorkspaceIsLocal
import fleet.frontend.fsd.FSDirectory
import fleet.frontend.fsd.entryByFileAddress
import fleet.frontend.fsd.findDocumentApi
import fleet.frontend.icons.IconKeys
import fleet.frontend.layout.BigFileLayoutEntity
import fleet.frontend.layout.BinaryFileLayoutEntity
import fleet.kernel.change
import fleet.tracing.spannedScope
import fleet.util.offset8to16
import kotlin.math.abs

internal suspend fun openAsBigFile(fileAddress: FileAddress, fileSize: FileSize): BigFileLayoutEntity? {
  // If the shared binary entity cannot be opened, this returns null and creates no layout entity.
  val binaryFile = openBinaryDocument(fileAddress) ?: return null

  return change {
    new(BigFileLayoutEntity::class) {
      this.fileEntity = binaryFile
      this.fileSize = fileSize
      this.isLoading = false
      this.displayName = fileAddress.name
      this.icon = IconKeys.FileTypes.textFile
      this.closingPolicy = closeableClosingPolicy()
    }
  }
}


internal suspend fun openAsBinaryFile(fileAddress: FileAddress, isForSureBinary: Boolean): BinaryFileLayoutEntity? {
  val binaryFile = openBinaryDocument(fileAddress) ?: return null

  return change {
    new(BinaryFileLayoutEntity::class) {
      this.fileEntity = binaryFile
      this.sureBinary = isForSureBinary
      this.isLoading = false
      this.displayName = fileAddress.name
      this.icon = IconKeys.FileTypes.textFile
      this.closingPolicy = closeableClosingPolicy()
    }
  }
}

internal fun filterValidCaretPositions(document: DocumentEntity, caretPositions: List<CaretPosition>): List<CaretPosition> {
  // contentLength is an inclusive upper bound, so a caret placed right after the last character
  // stays valid.
  val contentLength = document.text.charsCount()
  // Carets whose offset falls outside 0..contentLength are dropped. The rest keep their offset,
  // and only a selection with an out-of-range end is rebuilt.
  return caretPositions
    .filter { it.offset in 0..contentLength }
    .map { caret ->
      if (caret.selectionStart in 0..contentLength && caret.selectionEnd in 0..contentLength) {
        caret
      }
      else {
        // The start is clamped to 0..offset and the end to offset..length, so the selection always
        // contains the caret. Example: with length 10, offset 4 and selection -3..15, the result
        // is 0..10.
        CaretPosition(
          offset = caret.offset,
          selectionStart = caret.selectionStart.coerceIn(0, caret.offset),
          selectionEnd = caret.selectionEnd.coerceIn(caret.offset, contentLength)
        )
      }
    }
}

@OptIn(ExperimentalAnchorsApi::class)
internal fun tryToRestoreAnchors(document: DocumentEntity, anchors: List<Pair<AnchorId, RangeMarkerId?>>?): List<CaretPosition>? {
  if (anchors == null)
    return null

  // mapNotNull drops anchors that cannot be resolved, so the size check below detects any failure.
  val caretPositions = anchors.mapNotNull { (caretId, selectionId) -> resolveDurableCaretPosition(document, caretId, selectionId) }
  // All or nothing: a single unresolved anchor gives null rather than a partial list.
  return if (anchors.size == caretPositions.size) caretPositions else null
}

/**
 * Address descriptors resolve only through an existing SharedOpenedFileEntity, so a file that has
 * not been opened gives null.
 */
internal fun findOpenedDocument(navigationParameters: NavigationParameters): DocumentEntity? =
  when (val fd = navigationParameters.fileDescriptor) {
    is FileDescriptor.Document -> lookupOne(DocumentEntity::uid, fd.documentId)
    is FileDescriptor.Address -> lookupOne(SharedOpenedFileEntity::fileAddress, fd.fileAddress)?.documentEntity
    null -> {
      null
    }
  }

/**
 * Returns true if any detected media type has a syntax or a main type of "text".
 */
internal fun isTextLikeFileType(fileAddress: FileAddress): Boolean = detectMediaType(fileAddress.name).any {
  it.syntax != null || it.mainType == "text"
}

/**
 * The threshold depends on whether the workspace is local. The comparison is strict, so a file
 * exactly at the threshold is not too big.
 */
internal fun FileSize.isFileTooBig() = if (currentWorkspaceIsLocal()) {
  this > querySettingsKey(FleetFrontendSettingsKeys.localBigFileMinimumThreshold).toFileSize()
}
else {
  this > querySettingsKey(FleetFrontendSettingsKeys.remoteBigFileMinimumThreshold).toFileSize()
}

val fileAttributesNavPreprocessor = object : NavigationParametersPreprocessor {
  override suspend fun transform(navParams: NavigationParameters): NavigationParameters {
    // Work is skipped only when both values are present. If just one is present, it may be
    // overwritten below.
    if (navParams.data[NavigationParameters.fileSize] != null && navParams.data[NavigationParameters.isDirectory] != null) {
      return navParams
    }
    val fileAddress = navParams.fileAddress ?: return navParams
    val cachedSharedOpenedFile = lookupOne(SharedOpenedFileEntity::fileAddress, fileAddress)
    val cachedSize = cachedSharedOpenedFile?.size
    return navParams.update {
      val entry = entryByFileAddress(fileAddress)
      // The cached path is used only when both a file tree entry and a cached size exist.
      if (entry != null && cachedSize != null) {
        this[NavigationParameters.isDirectory] = entry is FSDirectory
        this[NavigationParameters.fileSize] = cachedSize
      }
      else {
        // getOrNull turns a failed attribute query into null, which sends control to the partial
        // fallback.
        val attributes = fsService(fileAddress)?.fileAttributes(fileAddress.path)?.getOrNull()
        if (attributes != null) {
          this[NavigationParameters.isDirectory] = attributes.isDirectory
          this[NavigationParameters.fileSize] = FileSize(attributes.length)
        }
        else {
          // Without attributes, each value is set only when its own source exists. If neither
          // source exists, both keys stay as they were.
          if (entry != null) {
            this[NavigationParameters.isDirectory] = entry is FSDirectory
          }
          if (cachedSize != null) {
            this[NavigationParameters.fileSize] = cachedSize
          }
        }
      }
    }
  }
}

@OptIn(ExperimentalAnchorsApi::class)
val offsetsNavPreprocessor = object : NavigationParametersPreprocessor {
  override suspend fun transform(navParams: NavigationParameters): NavigationParameters {
    // This runs only when the flag is exactly true, so a null flag is treated as false.
    if (navParams.data[NavigationParameters.requiresOffsetsPatching] != true) return navParams
    val descriptor = navParams.fileDescriptor ?: return navParams
    // Missing line data throws. lineNumber is 1-based, since lineNumber - 1 is passed to
    // lineStartOffset.
    val lineNumber = navParams.data[NavigationParameters.lineNumber]?.toLong() ?: error("[NavigationParameters.LineNumber] is required for offset patching")
    val initialLineStartOffset = navParams.data[NavigationParameters.lineStartOffset]?.toLong() ?: error("[NavigationParameters.LineStartOffset] is required for offset patching")

    val range = navParams.data[NavigationParameters.range]
    val caretPositions = navParams.data[NavigationParameters.caretPositions]

    // If no text document can be found or opened, the parameters are returned unpatched.
    val document = lookupOrOpenTextDocument(descriptor) ?: return navParams

    val lineStartOffset = document.text.lines().lineStartOffset(lineNumber - 1)
    // For the last line, the end of the text serves as the next line start.
    val nextLineStartOffset = if (lineNumber < document.text.linesCount()) document.text.lines().lineStartOffset(lineNumber) else document.text.charsCount()
    val endOffset = document.text.charsCount()
    val line = document.text.substring(lineStartOffset, nextLineStartOffset)

    var data = navParams.data
    if (range != null) {
      // Range ends are UTF-8 offsets from the original line start. They become in-line offsets,
      // are shifted to the current line start and are clamped. Example: original start 100,
      // range.first 105, current start 80 and line "héllo" give byte 5, then char 4, then 84.
      val d1 = (lineStartOffset + offset8to16(line, (range.first - initialLineStartOffset).toInt()))
        .coerceIn(0, endOffset)
      val d2 = (lineStartOffset + offset8to16(line, (range.second - initialLineStartOffset).toInt()))
        .coerceIn(0, endOffset)
      data = data.assoc(NavigationParameters.range, d1 to d2)
    }

    if (caretPositions != null) {
      val fixedCarets = caretPositions.map { car ->
        CaretPosition(
          offset = correctOffset(car.offset, line, lineStartOffset, initialLineStartOffset, endOffset),
          selectionStart = correctOffset(car.selectionStart, line, lineStartOffset, initialLineStartOffset, endOffset),
          selectionEnd = correctOffset(car.selectionEnd, line, lineStartOffset, initialLineStartOffset, endOffset),
        )
      }
      data = data.assoc(NavigationParameters.caretPositions, fixedCarets)
    }
    return navParams.copy(data)
  }
}

// Maps an offset measured in UTF-8 from the original line start to an offset in the document text.
internal fun correctOffset(offset: Long, line: String, lineStartOffset: Long, originalLineStartOffset: Long, charsCount: Long): Long {
  // The offset is made relative to the original line start before conversion.
  val offsetInLine = offset8to16(line, (offset - originalLineStartOffset).toInt())
  // If the in-line position exceeds the shift between the old and new line starts, the offset is
  // kept as is. Example: with starts 100 and 80, a shift of 20, ASCII offset 105 maps to 85, while
  // 130 stays 130.
  return if (offsetInLine > abs(originalLineStartOffset - lineStartOffset)) {
    offset
  }
  else {
    (offsetInLine + lineStartOffset).coerceIn(0, charsCount)
  }
}

suspend fun openBinaryDocument(fileAddress: FileAddress): BinaryFileEntity? =
  spannedScope("open binary file entity:${fileAddress.path.components.last()}") {
    val documentApi = findDocumentApi(fileAddress)
    // The entity is opened in binary mode. A null shared entity or a missing binary entity gives
    // null.
    openSharedFileEntity(documentApi, fileAddress, isBinay = true)?.binaryFileEntity
  }
