// Stand-in for the text engine's immutable text: a String-backed Text with line access, ranges and a zipper.
package andel.text

import andel.operation.Operation
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.Serializable

class Text private constructor(private val s: String) {
  private val lineStarts: LongArray by lazy {
    val starts = ArrayList<Long>().apply { add(0L) }
    s.forEachIndexed { i, c -> if (c == '\n') starts.add(i + 1L) }
    starts.toLongArray()
  }

  fun charsCount(): Long = s.length.toLong()
  fun linesCount(): Long = lineStarts.size.toLong()
  fun charSequence(): CharSequence = s
  fun charSequence(from: Long, to: Long): CharSequence = s.substring(from.toInt(), to.toInt())
  fun lineStart(line: Long): Long = lineStarts[line.toInt()]
  /** End of the line without its separator. */
  fun lineEnd(line: Long): Long = if (line + 1 < linesCount()) lineStarts[line.toInt() + 1] - 1 else charsCount()
  fun lineNumberAt(offset: Long): Long {
    val i = lineStarts.binarySearch(offset.coerceIn(0, charsCount()))
    return (if (i >= 0) i else -i - 2).toLong()
  }
  fun lines(includeSeparators: Boolean = false): Lines = Lines(this, includeSeparators)
  fun lineAtCharOffset(offset: Long): TextLine = lines().atCharOffset(offset)
  fun zipper(): TextZipper = TextZipper(this, 0)
  fun edit(op: Operation): Text = makeText(op.apply(s))

  override fun toString(): String = s
  override fun equals(other: Any?): Boolean = other is Text && other.s == s
  override fun hashCode(): Int = s.hashCode()

  companion object {
    fun makeText(s: String): Text = Text(s)
  }
}

/**
 * The lines of [text]. With [includeSeparators] each line ends after its line break, and a final line break ends the
 * last line: no empty line follows it in [count] (`"a\nb\n"` is `"a\n"`, `"b\n"`); an offset after that break is on the
 * empty line past it, which is a last line too.
 */
class Lines(val text: Text, val includeSeparators: Boolean) {
  fun atCharOffset(offset: Long): TextLine = line(text.lineNumberAt(offset))
  fun line(lineNumber: Long): TextLine = TextLine(text, lineNumber, includeSeparators)
  fun lineStartOffset(lineNumber: Long): Long = text.lineStart(lineNumber)
  val count: Long
    get() = text.linesCount() - (if (includeSeparators && text.linesCount() > 1 && text.lineStart(text.linesCount() - 1) == text.charsCount()) 1 else 0)
}

/**
 * A line of a text, or a fragment of one ([fromChar]..[toChar]); with separators it ends after the line break.
 * It is also the char sequence of its content.
 */
class TextLine internal constructor(
  val text: Text,
  val lineNumber: Long,
  val includeSeparator: Boolean,
  val fromChar: Long = text.lineStart(lineNumber),
  val toChar: Long = if (includeSeparator) text.lineEnd(lineNumber) + (if (lineNumber + 1 < text.linesCount()) 1 else 0) else text.lineEnd(lineNumber),
) : CharSequence {
  val toCharExcludingSeparator: Long get() = text.lineEnd(lineNumber)
  val toCharIncludingSeparator: Long get() = if (lineNumber + 1 < text.linesCount()) text.lineStart(lineNumber + 1) else text.charsCount()
  val lengthL: Long get() = toChar - fromChar
  val isFirstLine: Boolean get() = lineNumber == 0L
  val isLastLine: Boolean get() = lineNumber >= Lines(text, includeSeparator).count - 1
  fun prev(): TextLine? = if (isFirstLine) null else TextLine(text, lineNumber - 1, includeSeparator)
  fun next(): TextLine? = if (isLastLine) null else TextLine(text, lineNumber + 1, includeSeparator)
  fun withoutSeparator(): TextLine = TextLine(text, lineNumber, false, fromChar, minOf(toChar, toCharExcludingSeparator))
  fun fragment(from: Long = fromChar, to: Long = toChar): TextLine =
    TextLine(text, lineNumber, includeSeparator, from.coerceIn(fromChar, toChar), to.coerceIn(fromChar, toChar))
  fun asCharSequence(): TextLine = this

  override val length: Int get() = lengthL.toInt()
  override fun get(index: Int): Char = text.charSequence()[fromChar.toInt() + index]
  override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
    text.charSequence(fromChar + startIndex, fromChar + endIndex)
  override fun toString(): String = text.charSequence(fromChar, toChar).toString()
}

/** A cursor over a text moving by offsets and lines. */
class TextZipper(val text: Text, private val offset: Long) {
  fun charOffset(): Long = offset
  fun lineNumber(): Long = text.lineNumberAt(offset)
  fun scanToCharOffset(o: Long): TextZipper = TextZipper(text, o.coerceIn(0, text.charsCount()))
  fun scanToLineStart(line: Long): TextZipper = TextZipper(text, text.lineStart(line))
  fun scanToLineEnd(includeSeparator: Boolean): TextZipper = lineNumber().let { l ->
    TextZipper(text, if (includeSeparator) text.lines(true).line(l).toCharIncludingSeparator else text.lineEnd(l))
  }
}

@Serializable
data class TextRange(val start: Long, val end: Long) {
  val length: Long get() = end - start
  fun isEmpty(): Boolean = start == end
  fun isNotEmpty(): Boolean = !isEmpty()
  operator fun contains(other: TextRange): Boolean = start <= other.start && other.end <= end
  operator fun contains(offset: Long): Boolean = offset in start..end
}

/** A char sequence that stops its reader (throws) once [isActive] turns false. */
class BombedCharSequence(val isActive: () -> Boolean, val delegate: CharSequence) : CharSequence {
  override val length: Int get() = delegate.length
  override fun get(index: Int): Char {
    if (!isActive()) throw CancellationException("text reading cancelled")
    return delegate[index]
  }
  override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
    BombedCharSequence(isActive, delegate.subSequence(startIndex, endIndex))
  override fun toString(): String = delegate.toString()
}

/** `text.lines()` as a plain function, as some callers import it. */
fun lines(text: Text): Lines = text.lines()
