/*
 * Resolves the file's real path, following links, only when the provider is called.
 */
package fleet.frontend.fsd

import java.nio.file.Path

fun realPathProvider(file: Path): () -> String =
    { file.toRealPath().toString() }
