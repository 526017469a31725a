/*
 * Extends FSEntry and adds no members of its own.
 */
package fleet.frontend.fsd

interface FSFile: FSEntry {

}
