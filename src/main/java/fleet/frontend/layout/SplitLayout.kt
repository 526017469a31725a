/*
 * Names the two orientations a split layout can take.
 */
package fleet.frontend.layout

enum class SplitLayout { Vertical, Horizontal }
