/*
 * Protects from trimming each line that holds a caret, across every editor of the document.
 */
package fleet.frontend.editor.actions

import fleet.common.document.DocumentEntity
import fleet.common.document.editors
import fleet.frontend.editor.multiCaret
import kotlin.ranges.LongRange

interface IgnoredLinesUnderCursors : IgnoredLinesForTrimProvider {
  override fun ignoredLineRanges(document: DocumentEntity): List<LongRange> {
    val lines = document.text.lines()
    return document.editors.flatMap { editor ->
      editor.multiCaret.carets.map { caret ->
        val lineNo = lines.atCharOffset(caret.offset).lineNumber
        // A one-line range; carets sharing a line give repeated ranges, which are not merged.
        lineNo..lineNo
      }
    }
  }
}
