/*
 * Pairs a file address with whether it is a directory.
 */
package fleet.frontend.clipboard

import fleet.api.FileAddress

private data class VisitingFile(val fileAddress: FileAddress, val isDirectory: Boolean)
