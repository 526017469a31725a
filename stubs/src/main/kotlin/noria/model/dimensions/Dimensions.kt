// Stand-in for the UI toolkit's geometry: points, sizes, rectangles (in pixels) and colours.
package noria.model.dimensions

import kotlinx.serialization.Serializable

val Int.px: Double get() = toDouble()

@Serializable
data class Point(val x: Double, val y: Double)

@Serializable
data class Size(val width: Double, val height: Double)

data class Rect(val origin: Point, val size: Size) {
  operator fun contains(p: Point): Boolean =
    p.x >= origin.x && p.y >= origin.y && p.x < origin.x + size.width && p.y < origin.y + size.height
}

data class Color(val r: Float, val g: Float, val b: Float, val a: Float = 1f)
