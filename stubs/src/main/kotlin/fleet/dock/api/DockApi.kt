// Stand-in for the dock API: the process that keeps recent workspaces ("ships") and runs them; here in memory.
package fleet.dock.api

import fleet.util.logging.KLoggers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.Serializable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@Serializable
data class ShipId(val id: String)

@Serializable
data class ThemeId(val id: String)

/** What the dock records of a workspace it has run, by property name; `fleet.dock.connectors` reads it typed. */
@Serializable
data class ShipState(val properties: Map<String, String> = emptyMap())

@Serializable
data class RecentShipInfo(val shipState: ShipState, val lastOpened: Long = System.currentTimeMillis())

/** The build a ship runs; [meta] carries the bundle's properties (e.g. its expiration date). */
data class ShipBundleDescriptor(val meta: Map<String, String> = emptyMap())

/** A running workspace; [perform] asks it to do an action ("focus", ...). */
class Ship(val id: ShipId, val shipBundleDescriptor: ShipBundleDescriptor? = null) {
  suspend fun perform(action: String) {
    KLoggers.logger(Ship::class).info { "ship ${id.id}: $action" }
  }
}

class RecentShips {
  private val _state = MutableStateFlow<Map<ShipId, RecentShipInfo>>(emptyMap())
  val state: StateFlow<Map<ShipId, RecentShipInfo>> get() = _state
  fun remember(shipId: ShipId, info: RecentShipInfo) = _state.update { it + (shipId to info) }
  suspend fun forget(shipId: ShipId) = _state.update { it - shipId }
}

class ShipScope {
  val ships: MutableStateFlow<Map<ShipId, Ship>> = MutableStateFlow(emptyMap())
  fun launch(ship: Ship): Ship = ship.also { s -> ships.update { it + (s.id to s) } }
  fun stop(shipId: ShipId) = ships.update { it - shipId }
}

class DockApi(val recentShips: RecentShips = RecentShips(), val shipScope: ShipScope = ShipScope()) : AbstractCoroutineContextElement(DockApi) {
  companion object : CoroutineContext.Key<DockApi>
}

/** The theme the dock has selected. */
class SelectedThemeState(val themeId: MutableStateFlow<ThemeId?> = MutableStateFlow(null)) : AbstractCoroutineContextElement(SelectedThemeState) {
  companion object : CoroutineContext.Key<SelectedThemeState>
}

data class LocalStorageKey(val name: String, val version: Int)

/** The dock's local key-value storage, in memory. */
class LocalStorage : AbstractCoroutineContextElement(LocalStorage) {
  private val values = java.util.concurrent.ConcurrentHashMap<LocalStorageKey, String>()
  operator fun get(key: LocalStorageKey): String? = values[key]
  operator fun set(key: LocalStorageKey, value: String?) { if (value == null) values.remove(key) else values[key] = value }

  companion object : CoroutineContext.Key<LocalStorage>
}

/** Space tokens by Space instance, in memory. */
class SpaceTokensStorage : AbstractCoroutineContextElement(SpaceTokensStorage) {
  private val _tokens = MutableStateFlow<Map<String, String>>(emptyMap())
  val tokens: StateFlow<Map<String, String>> get() = _tokens
  fun getSpaceToken(instance: String): String? = _tokens.value[instance]
  suspend fun putSpaceToken(instance: String, token: String) = _tokens.update { it + (instance to token) }

  companion object : CoroutineContext.Key<SpaceTokensStorage>
}
