package fleet.frontend.editor

import andel.text.TextRange

/**
 * Finds the matches that start inside range, at or after `after` (the end of the match before);
 * a match may run past the range's end.
 */
data class RangeSearchWorker(val range: TextRange) {
  fun search(text: CharSequence, regex: Regex, after: Long = range.start): List<TextRange> {
    val matches = ArrayList<TextRange>()
    var from = maxOf(range.start, after).toInt()
    while (from < range.end) {
      val match = regex.find(text, from) ?: break
      if (match.range.first >= range.end) break
      val end = match.range.last + 1L
      if (end > match.range.first) matches += TextRange(match.range.first.toLong(), end)
      // An empty match moves on by one char, so the loop always ends.
      from = maxOf(end.toInt(), match.range.first + 1)
    }
    return matches
  }
}
