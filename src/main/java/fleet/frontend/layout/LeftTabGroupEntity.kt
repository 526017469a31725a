/*
 * Marks a tab group kind that adds no members beyond the tab group's.
 */
package fleet.frontend.layout

interface LeftTabGroupEntity : TabGroupEntity
