/*
 * Declares a TabGroupEntity subtype that adds no members of its own.
 */
package fleet.frontend.layout

public interface MainTabGroupEntity : TabGroupEntity {

}
