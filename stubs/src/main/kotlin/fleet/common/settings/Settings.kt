// Stand-in for fleet.common.settings: settings keys and their extension point, settings files opened as documents,
// and queries: a key's value is its default unless a loaded JSON settings file sets it (per language under "[context]").
package fleet.common.settings

import andel.text.TextRange
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.lookupOne
import fleet.api.*
import fleet.api.workspace.document.DocumentApi
import fleet.api.workspace.document.MediaType
import fleet.common.FsService
import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity
import fleet.common.document.SharedOpenedFileEntity
import fleet.common.fs.findWorkspaceRootEntity
import fleet.config.configFileName
import fleet.kernel.ChangeScope
import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.StorageKey
import fleet.kernel.change
import fleet.schema.common.Schema
import fleet.schema.common.schemaForType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import java.util.WeakHashMap
import kotlin.reflect.KType
import kotlin.reflect.typeOf

enum class SettingsLocation { LOCAL, PROJECT }

data class SettingsGroup(val name: String)

object SettingsGroups {
  val HIDE_FROM_UI = SettingsGroup("hidden")
  val global = SettingsGroup("Global")
  val features = SettingsGroup("Features")
  val files = SettingsGroup("Files")
  val terminal = SettingsGroup("Terminal")
  val dataSharing = SettingsGroup("Data Sharing")
  val editorAppearance = SettingsGroup("Editor Appearance")
  val editorCode = SettingsGroup("Editor Code")
  val editorFont = SettingsGroup("Editor Font")
  val runAndDebug = SettingsGroup("Run and Debug")
  val git = SettingsGroup("Git")
}

private val allOs = setOf(Os.Linux, Os.Windows, Os.Macos)

class SettingsKey<T>(
  val key: String,
  val defaultValue: T,
  val ktype: KType,
  val syncIsEnabledWithServer: Boolean = false,
  val presentableName: String? = null,
  val group: SettingsGroup? = SettingsGroups.HIDE_FROM_UI,
  val operatingSystems: Set<Os> = allOs,
  val locations: Set<SettingsLocation> = setOf(SettingsLocation.LOCAL),
  schema: Schema? = null,
) {
  /** The given schema, else the one the value's type gives. */
  val schema: Schema? = schema ?: schemaForType(ktype, defaultValue)

  override fun toString() = "SettingsKey($key)"
}

inline fun <reified T> SettingsKey(
  key: String,
  defaultValue: T,
  presentableName: String? = null,
  group: SettingsGroup? = SettingsGroups.HIDE_FROM_UI,
  location: SettingsLocation = SettingsLocation.LOCAL,
  schema: Schema? = null,
  operatingSystems: Set<Os> = setOf(Os.Linux, Os.Windows, Os.Macos),
): SettingsKey<T> = SettingsKey(key, defaultValue, typeOf<T>(), false, presentableName, group, operatingSystems, setOf(location), schema)

/** All settings keys by name. */
val settingsEP: KeyedExtensionPoint<String, SettingsKey<*>> = KeyedExtensionPoint("fleet.common.settings")
@get:JvmName("getSettingsEPAlias") val SettingsEP: KeyedExtensionPoint<String, SettingsKey<*>> get() = settingsEP

/** The address of the top-level (user's) settings file among the shared settings files. */
const val TOP_LEVEL_SETTING_ADDRESS = ""

/** A loaded settings file: its text is the document's. [address] is "" for the top level or a workspace root directory. */
interface SettingsFileEntity : Entity {
  @Indexed var address: String
  var storageKey: StorageKey
  var document: DocumentEntity
}

fun ChangeScope.getOrCreateSharedSettingsFile(address: String, storageKey: StorageKey, document: DocumentEntity): SettingsFileEntity =
  lookupOne(SettingsFileEntity::address, address)?.also { it.document = document } ?: new(SettingsFileEntity::class) {
    this.address = address
    this.storageKey = storageKey
    this.document = document
  }

/** The opened settings file. */
class ConfigWorker(val fileAddress: FileAddress, val document: DocumentEntity)

/** Opens [fileAddress] through [documentApi] and hands its document to [body] in a change; null when it can't be opened. */
suspend fun <T> tryCreateConfigWorker(fileAddress: FileAddress, documentApi: DocumentApi, body: ChangeScope.(ConfigWorker) -> T): T? {
  val uid = documentApi.openFile(fileAddress, false).getOrNull() ?: return null
  return change {
    lookupOne(SharedOpenedFileEntity::uid, uid)?.documentEntity?.let { body(ConfigWorker(fileAddress, it)) }
  }
}

/** The user's settings file on the host of [fsService] (created empty when missing). */
suspend fun getOrCreateHostSettingsFile(fsService: FsService): FileAddress {
  val dir = (fsService.userHome ?: fsService.userHome()).child(".fleet")
  val path = dir.child(configFileName("settings"))
  if (!fsService.exists(path)) {
    fsService.createDirectoryAll(dir)
    fsService.writeFile(path, "{\n}\n".toByteArray(), null, OpenMode.New)
  }
  return FileAddress(fsService.servingHost.hostId, path)
}

private val json = Json { ignoreUnknownKeys = true; isLenient = true; allowComments = true; allowTrailingComma = true }
private val parsed = WeakHashMap<Any, JsonObject>()

private fun SettingsFileEntity.content(): JsonObject = document.text.let { text ->
  synchronized(parsed) {
    parsed.getOrPut(text) { runCatching { json.parseToJsonElement(text.charSequence().toString()) as JsonObject }.getOrElse { JsonObject(emptyMap()) } }
  }
}

/** The settings files that apply at [fileAddress], most specific first (workspace root files, then the top level). */
private fun settingsFiles(fileAddress: FileAddress?): List<SettingsFileEntity> {
  val root = fileAddress?.let { findWorkspaceRootEntity(it) }?.dirAddress?.toString()
  return byEntityType(SettingsFileEntity::class).filter { it.address == root || it.address == TOP_LEVEL_SETTING_ADDRESS }
    .sortedBy { if (it.address == TOP_LEVEL_SETTING_ADDRESS) 1 else 0 }
}

private fun <T> SettingsKey<T>.decode(e: JsonElement): T? =
  runCatching { @Suppress("UNCHECKED_CAST") (json.decodeFromJsonElement(serializer(ktype), e) as T) }.getOrNull()

/** Every value set for [key] at [fileAddress] / [mediaType], most specific first. */
fun <T> queryAllSettingsKey(key: SettingsKey<T>, fileAddress: FileAddress? = null, mediaType: MediaType? = null): List<T> {
  val context = mediaType?.settingsContextKey
  return settingsFiles(fileAddress).flatMap { f ->
    val c = f.content()
    listOfNotNull((context?.let { c["[$it]"] as? JsonObject })?.get(key.key), c[key.key])
  }.mapNotNull { key.decode(it) }
}

fun <T> querySettingsKey(key: SettingsKey<T>, fileAddress: FileAddress? = null, mediaType: MediaType? = null): T =
  queryAllSettingsKey(key, fileAddress, mediaType).firstOrNull() ?: key.defaultValue

fun <T> SettingsKey<T>.querySettingsKey(): T = querySettingsKey(this)

/** The text range an editor shows and its selection, as the editor reports them. */
interface EditorVisibleTextRange : Entity {
  @Indexed var editor: EditorEntity
  var visibleTextRange: TextRange
  var selectionRange: TextRange
}
