package fleet.frontend.fsd

import com.jetbrains.rhizomedb.exists
import fleet.common.backend.SharedExternalLibraryRootEntity
import fleet.kernel.ChangeScope

/**
 * Creates an `(ChangeScope) -> Unit` that, if [fsEntry] entry exists, creates a new [FSExternalLibraryRoot]
 * associating it with [sharedRoot].
 */
fun externalLibraryRootChange(
    fsEntry: FSEntry,
    sharedRoot: SharedExternalLibraryRootEntity
): (ChangeScope) -> Unit = { changeScope ->
    with(changeScope) {
        // The entry may be gone by the time this change runs; skipping avoids linking a new root
        // to a missing entity.
        if (fsEntry.exists()) {
            new(FSExternalLibraryRoot::class) {
                sharedLibraryRoot = sharedRoot
                this.fsEntry = fsEntry
            }
        }
    }
}
