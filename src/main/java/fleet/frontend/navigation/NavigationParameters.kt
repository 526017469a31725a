/*
 * Describes a navigation request as a map of named entries, each stored already serialized by its
 * key's serializer, so a request can be passed around as plain data. Entries are written through a
 * builder only while an instance is being made, and the result is never changed afterwards. Keys
 * are private in the companion and exposed through typed public getters. For file location, the
 * instance getters fall back from the address entry to the descriptor entry and back again.
 */
package fleet.frontend.navigation

import andel.editor.AnchorId
import andel.editor.CaretPosition
import andel.editor.RangeMarkerId
import fleet.api.FileAddress
import fleet.api.FileDescriptor
import fleet.common.document.FileSize
import fleet.common.util.getFileOrDirectory
import fleet.util.openmap.SerializableKey
import fleet.util.openmap.SerializableOpenMap
import fleet.util.openmap.SerializedValue
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

@Serializable
data class NavigationParameters(val data: SerializableOpenMap<NavigationParameters>) {
  /**
   * Starts from an empty map's builder and lets f write entries through an anonymous Mut. The map
   * is built once, after f returns.
   */
  constructor(f: SerializableOpenMap.Mut<NavigationParameters>.() -> Unit) : this(
    SerializableOpenMap.empty<NavigationParameters>().m.builder().let { builder ->
      f(object : SerializableOpenMap.Mut<NavigationParameters> {
        override fun <V : Any> set(key: SerializableKey<V, NavigationParameters>, v: V) {
          // The value is turned into a SerializedValue here, with the key's own serializer, so the
          // map never holds the raw object.
          builder[key.key] = SerializedValue.fromDeserializedValue(v, key.serializer)
        }

        override fun remove(key: SerializableKey<*, NavigationParameters>) {
          // Removal is by the key's name only, so it drops whatever value was stored under that
          // name.
          builder.remove(key.key)
        }
      })
      SerializableOpenMap<NavigationParameters>(builder.build())
    })

  /**
   * These public keys share names with the instance getters below.
   * NavigationParameters.fileAddress is the key, while params.fileAddress is the resolved value.
   */
  companion object {
    // Class names are qualified below because the public keys share their names.
    private val FileAddressKey = NavigationParameterKey("FileAddress", fleet.api.FileAddress.serializer())
    private val CaretPositionsKey = NavigationParameterKey("CaretPositions", ListSerializer(CaretPosition.serializer()))
    private val EditorTitleKey = NavigationParameterKey("EditorTitle", String.serializer())
    // In each anchor pair the RangeMarkerId may be null, and the serializer is made nullable to
    // match.
    private val AnchorsKey = NavigationParameterKey(
      "Anchors", ListSerializer(PairSerializer(
        AnchorId.serializer(), RangeMarkerId.serializer().nullable)))
    private val FileDescriptorKey = NavigationParameterKey("FileDescriptor", fleet.api.FileDescriptor.serializer())
    private val FileSizeKey = NavigationParameterKey("FileSize", fleet.common.document.FileSize.serializer())
    private val IsDirectoryKey = NavigationParameterKey("IsDirectory", Boolean.serializer())
    private val PreserveMultiCaretKey = NavigationParameterKey("PreserveMultiCaret", Boolean.serializer())
    // The range is two Longs. Nothing here checks that the first is not greater than the second.
    private val RangeKey = NavigationParameterKey("Range", PairSerializer(Long.serializer(), Long.serializer()))
    private val EnforceOpenInEditorKey = NavigationParameterKey("EnforceOpenInEditor", Boolean.serializer())
    private val LineNumberKey = NavigationParameterKey("LineNumber", Long.serializer())
    private val LineStartOffsetKey = NavigationParameterKey("LineStartOffset", Long.serializer())
    private val RequiresOffsetsPatchingKey = NavigationParameterKey("RequiresOffsetsPatching", Boolean.serializer())

    // This uses the same serializer as FileAddressKey but a different name, so the two entries are
    // stored and read independently.
    private val TerminalWorkingDirectoryKey = NavigationParameterKey("TerminalWorkingDirectory", fleet.api.FileAddress.serializer())

    private val DoNotOpenKey = NavigationParameterKey("DoNotOpen", Boolean.serializer())

    // Each public getter returns the same private key instance on every call, so set and get
    // always agree on the name and serializer.
    val fileAddress: SerializableKey<FileAddress, NavigationParameters>
      get() = FileAddressKey

    val caretPositions: SerializableKey<List<CaretPosition>, NavigationParameters>
      get() = CaretPositionsKey

    val editorTitle: SerializableKey<String, NavigationParameters>
      get() = EditorTitleKey

    val anchors: SerializableKey<List<Pair<AnchorId, RangeMarkerId?>>, NavigationParameters>
      get() = AnchorsKey

    val fileDescriptor: SerializableKey<FileDescriptor, NavigationParameters>
      get() = FileDescriptorKey

    val fileSize: SerializableKey<FileSize, NavigationParameters>
      get() = FileSizeKey

    val isDirectory: SerializableKey<Boolean, NavigationParameters>
      get() = IsDirectoryKey

    val preserveMultiCaret: SerializableKey<Boolean, NavigationParameters>
      get() = PreserveMultiCaretKey

    val range: SerializableKey<Pair<Long, Long>, NavigationParameters>
      get() = RangeKey

    val enforceOpenInEditor: SerializableKey<Boolean, NavigationParameters>
      get() = EnforceOpenInEditorKey

    val lineNumber: SerializableKey<Long, NavigationParameters>
      get() = LineNumberKey

    val lineStartOffset: SerializableKey<Long, NavigationParameters>
      get() = LineStartOffsetKey

    val requiresOffsetsPatching: SerializableKey<Boolean, NavigationParameters>
      get() = RequiresOffsetsPatchingKey

    val terminalWorkingDirectory: SerializableKey<FileAddress, NavigationParameters>
      get() = TerminalWorkingDirectoryKey

    val doNotOpen: SerializableKey<Boolean, NavigationParameters>
      get() = DoNotOpenKey
  }

  /**
   * If only a FileDescriptor entry exists, the address is derived from it through
   * getFileOrDirectory. The result is null when neither entry is present.
   */
  val fileAddress: FileAddress? get() =
    data[FileAddressKey] ?: (data[FileDescriptorKey])?.getFileOrDirectory()

  /**
   * This returns null when no caret positions were set. It has no fallback.
   */
  val caretPositions: List<CaretPosition>? get() =
    data[CaretPositionsKey]

  /**
   * This mirrors fileAddress. If only an address was stored, it is wrapped as
   * FileDescriptor.Address, so storing either entry makes both getters answer.
   */
  val fileDescriptor: FileDescriptor? get() =
    data[FileDescriptorKey] ?: (data[FileAddressKey])?.let(fleet.api.FileDescriptor::Address)
}
