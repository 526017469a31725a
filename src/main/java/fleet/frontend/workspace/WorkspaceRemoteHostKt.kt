/*
 * Declares the extension point, with a NoKey key type, through which WorkspaceRemoteHost
 * implementations are contributed.
 */
@file:JvmName("WorkspaceRemoteHostKt")

package fleet.frontend.workspace

import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.NoKey

val WorkspaceHostEP: KeyedExtensionPoint<NoKey, WorkspaceRemoteHost> = KeyedExtensionPoint("WorkspaceHostEP")
