/*
 * Declares four user-facing settings for the files tree (excluded names, the click that expands a
 * folder, the click that opens a file, and compact folder display), each with a default, value
 * type, label, group, OS set, allowed locations and a schema built from the same type and default.
 * workspaceTreeSettingsKeysExt then registers all four inside a ChangeScope.
 */
package fleet.frontend.fsd

import fleet.api.Os
import fleet.common.settings.SettingsGroups
import fleet.common.settings.SettingsKey
import fleet.common.settings.SettingsLocation
import fleet.common.settings.settingsEP
import fleet.kernel.ChangeScope
import fleet.kernel.register
import fleet.schema.common.schemaForType
import kotlin.reflect.typeOf

object WorkspaceTreeSettingsKeys {
    /**
     * Value type shared by toggleFolderMode and openFileMode, which default to different members.
     */
    enum class ClickMode {
        singleClick, doubleClick
    }
    /**
     * Unlike the other keys, this one has no settings group and may also be stored at PROJECT
     * level. Its default set is written twice, here and in the schema, so both copies must change
     * together.
     */
    val exclude: SettingsKey<Set<String>> = SettingsKey(
        "files.exclude",
        setOf(".DS_Store", ".git"),
        typeOf<Set<String>>(),
        false,
        "Exclude files",
        null,
        setOf(Os.Linux, Os.Windows, Os.Macos),
        setOf(SettingsLocation.PROJECT, SettingsLocation.LOCAL),
        schemaForType(typeOf<Set<String>>(), setOf(".DS_Store", ".git")),
    )

    /**
     * Defaults to doubleClick, while openFileMode below defaults to singleClick.
     */
    val toggleFolderMode: SettingsKey<ClickMode> = SettingsKey(
        "files.toggleFolderMode",
        ClickMode.doubleClick,
        typeOf<ClickMode>(),
        false,
        "Expand folder on",
        SettingsGroups.files,
        setOf(Os.Linux, Os.Windows, Os.Macos),
        setOf(SettingsLocation.LOCAL),
        schemaForType(typeOf<ClickMode>(), ClickMode.doubleClick)
    )

    val openFileMode: SettingsKey<ClickMode> = SettingsKey(
        "files.openFileMode",
        ClickMode.singleClick,
        typeOf<ClickMode>(),
        false,
        "Open file on",
        SettingsGroups.files,
        setOf(Os.Linux, Os.Windows, Os.Macos),
        setOf(SettingsLocation.LOCAL),
        schemaForType(typeOf<ClickMode>(), ClickMode.singleClick)
    )

    val compactDirectories: SettingsKey<Boolean> = SettingsKey(
        "files.compactDirectories",
        true,
        typeOf<Boolean>(),
        false,
        "Show compact folders",
        SettingsGroups.files,
        setOf(Os.Linux, Os.Windows, Os.Macos),
        setOf(SettingsLocation.LOCAL),
        schemaForType(typeOf<Boolean>(), true),
    )
}

// Registers the files tree settings keys as settings extensions
fun ChangeScope.workspaceTreeSettingsKeysExt() {
  register {
    with(WorkspaceTreeSettingsKeys) {
      // Each key is registered under its own key.key, with a provider that returns the same key
      // object; a key added to the object but not to this list stays unregistered.
      listOf(exclude, toggleFolderMode, openFileMode, compactDirectories).forEach { key -> settingsEP.register(key.key) { key } }
    }
  }
}
