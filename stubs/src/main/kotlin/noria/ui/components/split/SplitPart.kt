// Stand-in for the UI toolkit's split component: which side of a split.
package noria.ui.components.split

enum class SplitPart { FIRST, SECOND }
