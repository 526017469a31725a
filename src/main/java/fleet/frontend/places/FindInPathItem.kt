/*
 * A text match in a file, with its line preview, match bounds and line position, together with the
 * file name and path used to show it.
 */
package fleet.frontend.places

import fleet.api.FileDescriptor

data class FindInPathItem(val match: Match, val presentation: Presentation) {
  data class Match(val fileDescriptor: FileDescriptor,
                   val lineStartOffset: Long,
                   val linePreview: String, val lineMatchStart: Int, val lineMatchEnd: Int,
                   val lineNumber: Long)

  data class Presentation(val fileName: String, val relativeFilePath: String, val requiresOffsetsPatching: Boolean)
}
