// Stand-in for fleet.schema.protocol: kinds of string values in schemas.
package fleet.schema.protocol

/** A directory path relative to the workspace root. */
object RelativeDirectoryPathKind
