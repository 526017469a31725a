/*
 * Marks a tab group as a distinct type, adding no members.
 */
package fleet.frontend.layout

interface RightTabGroupEntity : TabGroupEntity
