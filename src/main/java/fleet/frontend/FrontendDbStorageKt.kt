/*
 * Holds one StorageKey, built from the string "frontend", shared as a top-level value.
 */
@file:JvmName("FrontendDbStorageKt")

package fleet.frontend

import fleet.kernel.StorageKey

val frontendDbStorageKey: StorageKey = StorageKey("frontend")
