/*
 * Directory callback that ignores both the directory and the flag.
 */
package fleet.frontend.fsd

val noOpDirectoryCallback: (FSDirectory, Boolean) -> Unit = { _, _ ->
    // do nothing
}
