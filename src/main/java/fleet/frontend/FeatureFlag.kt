/*
 * Turns boolean properties on FeatureFlags into local settings: delegating a property through
 * FeatureFlag creates a settings key named after the property, and each read queries that key's
 * current value. Every key created this way is also added to a shared list.
 */
package fleet.frontend

import fleet.common.settings.SettingsGroups
import fleet.common.settings.SettingsKey
import fleet.common.settings.SettingsLocation
import fleet.common.settings.querySettingsKey
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FeatureFlag(val defaultValue: Boolean = false) {
  operator fun provideDelegate(
    thisRef: FeatureFlags,
    prop: KProperty<*>,
  ): ReadOnlyProperty<FeatureFlags, Boolean> {
    // The UI name is looked up by property name, and a null result puts the key in the hidden
    // group.
    val presentableName = uiNames[prop.name]
    return Delegate(prop.name, defaultValue, presentableName)
  }

  companion object {
    internal val ourKeys = mutableListOf<SettingsKey<Boolean>>()
  }

  class Delegate(name: String, defaultValue: Boolean, presentableName: String? = null) : ReadOnlyProperty<FeatureFlags, Boolean> {
    // Flags without a UI name are hidden from the settings UI
    private val settingsKey: SettingsKey<Boolean> = SettingsKey(
      key = "ff.$name",
      defaultValue = defaultValue,
      presentableName = presentableName,
      group = if (presentableName != null) SettingsGroups.features else SettingsGroups.HIDE_FROM_UI,
      location = SettingsLocation.LOCAL,
    ).also {
      // A key is added each time a Delegate is built, so the list grows once per delegated
      // property instance.
      ourKeys.add(it)
    }

    override fun getValue(thisRef: FeatureFlags, property: KProperty<*>): Boolean {
      return querySettingsKey(settingsKey)
    }
  }
}
