// Stand-in for the text engine's edit operations: retain/insert/delete sequences with apply, compose and transform.
package andel.operation

import andel.text.TextRange

sealed interface Op {
  data class Retain(val len: Long) : Op
  data class Insert(val text: String) : Op
  data class Delete(val text: String) : Op
}

/** Which side an offset sticks to when text is inserted exactly at it. */
enum class Sticky { LEFT, RIGHT }

/**
 * An edit of a text: the components cover the text from its start; whatever follows the last one is kept.
 */
class Operation(ops: List<Op>) {
  val ops: List<Op> = normalize(ops)

  val isIdentity: Boolean get() = ops.isEmpty()

  fun apply(s: String): String {
    val sb = StringBuilder()
    var pos = 0
    for (op in ops) when (op) {
      is Op.Retain -> { sb.append(s, pos, pos + op.len.toInt()); pos += op.len.toInt() }
      is Op.Insert -> sb.append(op.text)
      is Op.Delete -> {
        require(s.regionMatches(pos, op.text, 0, op.text.length)) { "deleted text does not match at $pos" }
        pos += op.text.length
      }
    }
    sb.append(s, pos, s.length)
    return sb.toString()
  }

  /** The operation that undoes this one. */
  fun invert(): Operation = Operation(ops.map {
    when (it) {
      is Op.Retain -> it
      is Op.Insert -> Op.Delete(it.text)
      is Op.Delete -> Op.Insert(it.text)
    }
  })

  override fun equals(other: Any?): Boolean = other is Operation && other.ops == ops
  override fun hashCode(): Int = ops.hashCode()
  override fun toString(): String = "Operation$ops"

  companion object {
    fun empty(): Operation = Operation(emptyList())
    fun empty(@Suppress("UNUSED_PARAMETER") textLength: Long): Operation = empty()
    /** Insert [str] at [pos] of a text of [leaveAfter] chars. */
    fun insertAt(pos: Long, str: String, leaveAfter: Long = 0): Operation = Operation(listOf(Op.Retain(pos), Op.Insert(str)))
    /** Delete [str] found at [pos] of a text of [leaveAfter] chars. */
    fun deleteAt(pos: Long, str: String, leaveAfter: Long = 0): Operation = Operation(listOf(Op.Retain(pos), Op.Delete(str)))
    fun replaceAt(pos: Long, old: String, new: String, leaveAfter: Long = 0): Operation =
      Operation(listOf(Op.Retain(pos), Op.Delete(old), Op.Insert(new)))

    private fun normalize(ops: List<Op>): List<Op> {
      val out = ArrayList<Op>()
      for (op in ops) {
        val last = out.lastOrNull()
        when {
          op.len() == 0L -> {}
          op is Op.Retain && last is Op.Retain -> out[out.size - 1] = Op.Retain(last.len + op.len)
          op is Op.Insert && last is Op.Insert -> out[out.size - 1] = Op.Insert(last.text + op.text)
          op is Op.Delete && last is Op.Delete -> out[out.size - 1] = Op.Delete(last.text + op.text)
          // keep deletes before inserts at one place
          op is Op.Delete && last is Op.Insert -> {
            val prev = out.getOrNull(out.size - 2)
            if (prev is Op.Delete) out[out.size - 2] = Op.Delete(prev.text + op.text) else out.add(out.size - 1, op)
          }
          else -> out.add(op)
        }
      }
      while (out.lastOrNull() is Op.Retain) out.removeAt(out.size - 1)
      return out
    }
  }
}

val Operation.isNotIdentity: Boolean get() = !isIdentity

/** Splits components so that they can be consumed piecewise; past the end it yields endless retains. */
private class Cursor(ops: List<Op>) {
  private val queue = ArrayDeque(ops)
  fun peek(): Op = queue.firstOrNull() ?: Op.Retain(Long.MAX_VALUE / 4)
  val done: Boolean get() = queue.isEmpty()
  /** Takes up to [n] chars of the head component's length. */
  fun take(n: Long): Op {
    val head = peek()
    if (queue.isEmpty()) return Op.Retain(n)
    val len = head.len()
    if (n >= len) { queue.removeFirst(); return head }
    queue[0] = head.drop(n)
    return head.take(n)
  }
}

private fun Op.len(): Long = when (this) {
  is Op.Retain -> len
  is Op.Insert -> text.length.toLong()
  is Op.Delete -> text.length.toLong()
}
private fun Op.take(n: Long): Op = when (this) {
  is Op.Retain -> Op.Retain(n)
  is Op.Insert -> Op.Insert(text.substring(0, n.toInt()))
  is Op.Delete -> Op.Delete(text.substring(0, n.toInt()))
}
private fun Op.drop(n: Long): Op = when (this) {
  is Op.Retain -> Op.Retain(len - n)
  is Op.Insert -> Op.Insert(text.substring(n.toInt()))
  is Op.Delete -> Op.Delete(text.substring(n.toInt()))
}

/** [a] then [b]: one operation with the effect of applying both one after another. */
fun compose(a: Operation, b: Operation): Operation {
  val x = Cursor(a.ops)
  val y = Cursor(b.ops)
  val out = ArrayList<Op>()
  while (!x.done || !y.done) {
    val pa = x.peek()
    val pb = y.peek()
    when {
      pa is Op.Delete -> out.add(x.take(pa.len()))
      pb is Op.Insert -> out.add(y.take(pb.len()))
      else -> {
        val n = minOf(pa.len(), pb.len())
        val oa = x.take(n)
        val ob = y.take(n)
        when {
          oa is Op.Retain && ob is Op.Retain -> out.add(Op.Retain(n))
          oa is Op.Retain && ob is Op.Delete -> out.add(ob)
          oa is Op.Insert && ob is Op.Retain -> out.add(oa)
          oa is Op.Insert && ob is Op.Delete -> {} // inserted then deleted
        }
      }
    }
  }
  return Operation(out)
}

@JvmName("composeWith")
fun Operation.compose(other: Operation): Operation = compose(this, other)

/**
 * [op] rewritten to apply after [onto], both made on the same text.
 * At one place, [onto]'s inserted text comes first when [sticky] is RIGHT (the default for joining edits).
 */
fun transformOnto(op: Operation, onto: Operation, sticky: Sticky = Sticky.RIGHT): Operation {
  val x = Cursor(op.ops)
  val y = Cursor(onto.ops)
  val out = ArrayList<Op>()
  while (!x.done || !y.done) {
    val px = x.peek()
    val py = y.peek()
    when {
      px is Op.Insert && (py !is Op.Insert || sticky == Sticky.LEFT) -> out.add(x.take(px.len()))
      py is Op.Insert -> { y.take(py.len()); out.add(Op.Retain(py.len())) }
      else -> {
        val n = minOf(px.len(), py.len())
        val ox = x.take(n)
        val oy = y.take(n)
        when {
          ox is Op.Retain && oy is Op.Retain -> out.add(Op.Retain(n))
          ox is Op.Delete && oy is Op.Retain -> out.add(ox)
          else -> {} // deleted by onto already
        }
      }
    }
  }
  return Operation(out)
}

/** Two operations made on the same text joined into one: [this], then [other] moved past it. */
operator fun Operation.plus(other: Operation): Operation = compose(this, transformOnto(other, this, Sticky.RIGHT))

/** Where [offset] lands after [op]. */
fun transformOnto(offset: Long, op: Operation, sticky: Sticky): Long {
  var pos = 0L // position in the old text
  var shift = 0L
  for (o in op.ops) {
    when (o) {
      is Op.Retain -> { if (offset < pos + o.len) return offset + shift; pos += o.len }
      is Op.Insert -> {
        if (offset > pos || (offset == pos && sticky == Sticky.RIGHT)) shift += o.text.length else return offset + shift
      }
      is Op.Delete -> {
        val len = o.text.length
        if (offset < pos + len) return pos + shift
        pos += len; shift -= len
      }
    }
  }
  return offset + shift
}

@JvmName("transformOffset")
fun Long.transformOnto(op: Operation, sticky: Sticky): Long = transformOnto(this, op, sticky)

fun transformOnto(range: TextRange, op: Operation, sticky: Sticky): TextRange {
  val start = transformOnto(range.start, op, sticky)
  // a range keeps text inserted inside it; its end sticks the other way round when it is empty
  val end = maxOf(start, transformOnto(range.end, op, if (range.isEmpty()) sticky else Sticky.LEFT))
  return TextRange(start, end)
}

@JvmName("transformRange")
fun TextRange.transformOnto(op: Operation, sticky: Sticky): TextRange = transformOnto(this, op, sticky)

fun transformOnto(position: andel.editor.CaretPosition, op: Operation, sticky: Sticky): andel.editor.CaretPosition =
  andel.editor.CaretPosition(
    transformOnto(position.offset, op, sticky),
    transformOnto(position.selectionStart, op, sticky),
    transformOnto(position.selectionEnd, op, sticky),
  )

@JvmName("transformPosition")
fun andel.editor.CaretPosition.transformOnto(op: Operation, sticky: Sticky): andel.editor.CaretPosition = transformOnto(this, op, sticky)
