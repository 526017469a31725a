package fleet.frontend.editor

/**
 * The document is searched in ranges of at most this many chars, one RangeSearchWorker each.
 */
data class TextSearchRangeThreshold(val chars: Long) {
  companion object {
    val Default: TextSearchRangeThreshold = TextSearchRangeThreshold(64 * 1024)
  }
}
