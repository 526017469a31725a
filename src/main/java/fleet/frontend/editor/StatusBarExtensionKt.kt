/*
 * Declares one extension point keyed by NoKey that holds StatusBarExtension values under a fixed
 * identifier.
 */
@file:JvmName("StatusBarExtensionKt")

package fleet.frontend.editor

import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.NoKey

val StatusBarExtensionEP: KeyedExtensionPoint<NoKey, StatusBarExtension> =
  KeyedExtensionPoint("fleet.frontend.status.bar.extension")
