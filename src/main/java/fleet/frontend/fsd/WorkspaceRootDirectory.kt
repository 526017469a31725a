/*
 * Mutable property reference to a workspace root's directory, usable as getter and setter.
 */
package fleet.frontend.fsd

import kotlin.reflect.KMutableProperty1

val workspaceRootDirectory: KMutableProperty1<FSWorkspaceRoot, FSDirectory> = FSWorkspaceRoot::directory
