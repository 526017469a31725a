// Stand-in for the text engine's line layout: interlines, inlays, postlines, line heights and soft-wrapped visual lines.
package andel.lines

import andel.intervals.Interval
import andel.intervals.Intervals
import andel.operation.Operation
import andel.text.Text
import andel.text.TextRange

/** A height in units of the editor's line height. */
/** A height in lines, packed into a Long (the bits of its ratio), as it is stored. */
@JvmInline
value class LineBasedHeight(val packed: Long) {
  val ratio: Float get() = Float.fromBits(packed.toInt())
  companion object {
    fun fromRatio(ratio: Float): Long = ratio.toRawBits().toLong()
  }
}

/** A block shown between lines (above or below the line its interval is bound to). */
interface Interline {
  enum class Binding { AboveLine, BelowLine }
  enum class Placement { Overlay, Inline }
  val binding: Binding
  val focusable: Boolean get() = false
  val propagateEvents: Boolean get() = true
  val placement: Placement get() = Placement.Overlay
  val height: LineBasedHeight
  val paintOverGutter: Boolean get() = false
}

/** A piece shown inside a line at an offset, taking [widthInChars] columns. */
interface Inlay {
  val widthInChars: Int get() = 0
}

/** Text shown after the end of a line. */
interface Postline

/** Breaks a line into visual lines. */
fun interface SoftWrapBuilder {
  /** Offsets inside [line] where new visual lines start. */
  fun wrap(line: CharSequence): List<Int>
}

/**
 * The editor's visual lines over a text: logical lines cut by the soft-wrap builder, and the height of each logical line
 * (one plus the interlines bound to it).
 */
class LinesCache private constructor(
  val text: Text,
  val builder: SoftWrapBuilder,
  val heights: Map<Long, Float>,
) {
  /** Cuts lines longer than [width] chars; the default never cuts. */
  class FixedWidthSoftWrapBuilder(val width: Int = Int.MAX_VALUE) : SoftWrapBuilder {
    override fun wrap(line: CharSequence): List<Int> =
      if (width <= 0 || line.length <= width) emptyList() else (width until line.length step width).toList()
  }

  val visualLines: List<TextRange> by lazy {
    (0 until text.linesCount()).flatMap { l ->
      val start = text.lineStart(l)
      val end = text.lineEnd(l)
      val cuts = builder.wrap(text.charSequence(start, end)).map { start + it }
      (listOf(start) + cuts).zip(cuts + end).map { (a, b) -> TextRange(a, b) }
    }
  }

  fun lineHeight(line: Long): Float = heights[line] ?: 1f

  internal fun with(text: Text, heights: Map<Long, Float>) = LinesCache(text, builder, heights)

  companion object {
    fun fromText(text: Text, builder: SoftWrapBuilder = FixedWidthSoftWrapBuilder()): LinesCache = LinesCache(text, builder, emptyMap())
  }
}

private fun Interval<*, out Interline>.line(text: Text): Long =
  text.lineNumberAt(if (data.binding == Interline.Binding.AboveLine) from else to)

/** Recomputes the heights of the lines at [invalidatedHeightOffsets] from [interlines]. */
fun LinesCache.updateHeights(interlines: Collection<Interval<*, out Interline>>, invalidatedHeightOffsets: List<Long>): LinesCache {
  val lines = invalidatedHeightOffsets.map { text.lineNumberAt(it) }.toSet()
  val heights = heights.toMutableMap()
  for (l in lines) {
    val extra = interlines.filter { it.line(text) == l }.sumOf { it.data.height.ratio.toDouble() }.toFloat()
    if (extra == 0f) heights.remove(l) else heights[l] = 1f + extra
  }
  return with(text, heights)
}

@JvmName("updateHeightsOf")
fun updateHeights(editor: LinesCache, interlines: Collection<Interval<*, out Interline>>, invalidatedHeightOffsets: List<Long>): LinesCache =
  editor.updateHeights(interlines, invalidatedHeightOffsets)

/** The cache for [after], the text that [edit] made from [before]. */
fun LinesCache.edit(before: Text, after: Text, edit: Operation, inlays: Intervals<*, out Inlay>?, interlines: Collection<Interval<*, out Interline>>): LinesCache {
  val all = (0 until after.linesCount()).map { after.lineStart(it) }
  return with(after, emptyMap()).updateHeights(interlines, all)
}
