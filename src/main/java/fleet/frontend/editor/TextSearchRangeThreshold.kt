package fleet.frontend.editor

/**
 * The document is searched in ranges of at most this many chars, one RangeSearchWorker each.
 */
data class TextSearchRangeThreshold(val chars: Long)
