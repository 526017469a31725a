package fleet.frontend.places

import andel.text.TextRange

import fleet.api.FileDescriptor
import fleet.api.TextMatch

/**
 * Match offsets are relative to the line, so both ends are shifted by lineStartOffset. For
 * example, a line starting at 100 with a match at 4..9 gives 104..109.
 */
public val FindInPathItem.Match.textRange: TextRange
  get() = TextRange(lineStartOffset + lineMatchStart, lineStartOffset + lineMatchEnd)

/**
 * Yields null unless the descriptor is a FileDescriptor.Address, because the path comes from its
 * fileAddress.
 */
public fun FindInPathItem.Match.toTextMatch(): TextMatch? =
  (fileDescriptor as? FileDescriptor.Address)?.let { fd ->
    TextMatch(fd.fileAddress.path, linePreview, lineNumber, lineStartOffset, lineMatchStart, lineMatchEnd)
  }
