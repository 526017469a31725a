/*
 * Declares an extension point for suspending hooks that take navigation parameters and return a
 * replacement set.
 */
package fleet.frontend.navigation

import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.NoKey

interface NavigationParametersPreprocessor {
  suspend fun transform(navigator: NavigationParameters): NavigationParameters

  companion object {
    /**
     * A single keyless extension point; implementations register against it under this string id.
     */
    val EP: KeyedExtensionPoint<NoKey, NavigationParametersPreprocessor> = KeyedExtensionPoint<NoKey, NavigationParametersPreprocessor>("fleet.frontend/file.view.navigation.preprocessor")
  }
}
