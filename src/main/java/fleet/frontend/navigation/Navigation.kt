/*
 * Routes a navigation request to a tab. The parameters pass through the registered preprocessors,
 * then the highest-priority factory that yields a navigator is picked. That navigator either opens
 * new content or navigates an existing tab, and the resulting tab is placed into a tab group
 * inside a change transaction. The tab group comes from ShowOpts: an explicit group, the last
 * focused split, or an unfocused split when focus is not requested. Preview-tab reuse and
 * navigation-history recording follow the ShowOpts flags, and initDefaultEditors registers the
 * factories and preprocessors that navigate looks up.
 */
package fleet.frontend.navigation

import andel.editor.CaretPosition
import com.jetbrains.rhizomedb.exists
import fleet.api.FileAddress
import fleet.api.FileDescriptor
import fleet.api.Location
import fleet.api.location
import fleet.api.name
import fleet.common.settings.querySettingsKey
import fleet.dock.connectors.log
import fleet.frontend.editor.EditorSettingsKeys
import fleet.frontend.fus.ReportUtil
import fleet.frontend.layout.PreviewTabEntity
import fleet.frontend.layout.ShowOpts
import fleet.frontend.layout.TabEntity
import fleet.frontend.layout.TabGroupEntity
import fleet.frontend.layout.TabTargetPosition
import fleet.frontend.layout.WindowEntity
import fleet.frontend.layout.addTab
import fleet.frontend.layout.byNavigationInfo
import fleet.frontend.layout.findPreviewTab
import fleet.frontend.layout.newPreviewTab
import fleet.frontend.layout.openNewSplit
import fleet.frontend.layout.parentOrSelf
import fleet.frontend.layout.show
import fleet.frontend.layout.unwrapPreviewTab
import fleet.frontend.layout.updateContentInPreviewTab
import fleet.kernel.ChangeScope
import fleet.kernel.change
import fleet.kernel.collect
import fleet.kernel.pairs
import fleet.kernel.register
import fleet.kernel.withEntities
import fleet.util.async.catching
import fleet.util.logging.KLoggers

private val logger by lazy { KLoggers.logger() }

/**
 * Sequentially transforms [NavigationParameters] using [NavigationParametersPreprocessor] found in the scope.
 */
suspend fun NavigationParameters.preprocessed(): NavigationParameters {
  // Each preprocessor receives the output of the previous one, so the iteration order of collect()
  // decides the result; with no preprocessors the receiver is returned unchanged.
  var params = this
  for (preprocessor in collect(NavigationParametersPreprocessor.EP)) {
    params = preprocessor.transform(params)
  }
  return params
}

/**
 * Returns [NavigatorFactory] that is able to process [parameters]. If few factories are able to process
 * [NavigationParameters] the one with the highest priority is returned.
 */
@Suppress("UNCHECKED_CAST")
fun navigatorForParameters(parameters: NavigationParameters): NavigatorAndFactory? {
  // Factories are sorted by their priority for these parameters, highest first, and the first one
  // whose getNavigator returns non-null wins. A factory that throws is logged and skipped, so a
  // lower-priority factory still gets its turn; if none produces a navigator the result is null.
  return buildList {
    addAll(pairs(NavigatorFactory.EP).map { it.second })
  }.sortedByDescending { it.priority(parameters) }.firstNotNullOfOrNull { factory ->
    runCatching {
      factory.getNavigator(parameters)?.let { navigator ->
        NavigatorAndFactory(factory as NavigatorFactory<TabEntity>, navigator as Navigator<TabEntity>)
      }
    }.onFailure {
      logger.error(it) { "factory $factory has failed for $parameters" }
    }.getOrNull()
  }
}

/**
 * Returns [NavigatorFactory] that previously was used to create [NavigationKey] if exists.
 */
fun navigatorFactory(key: NavigationKey): NavigatorFactory<TabEntity>? =
  collect(NavigatorFactory.EP, key.factoryId).firstOrNull() as NavigatorFactory<TabEntity>?

internal fun ChangeScope.addTabNavigated(
  newTab: TabEntity,
  navigationKey: NavigationKey,
  showOpts: ShowOpts,
): TabEntity {

  // Callers must reach this only when the tab is meant to be opened; otherwise require throws
  // IllegalArgumentException.
  require(showOpts.open)

  // Group precedence: the explicit group, then an unfocused split, then a newly opened split.
  val tabGroup: TabGroupEntity = showOpts.tabGroup
                                 ?: unfocusedSplit(showOpts.window)
                                 ?: openNewSplit(showOpts.window) as TabGroupEntity

  // The lookup picks one of three outcomes: replace the existing tab (reopenExistingTab), add the
  // new tab when none exists, or discard the new tab and reuse the existing one.
  val existingTab = tabGroup.byNavigationInfo(navigationKey)
  return if (existingTab != null && showOpts.reopenExistingTab) {
    newTab.apply {
      this.navigationInfo = navigationKey
    }
    // Replace puts the new tab into the existing tab's slot instead of appending it.
    tabGroup.addTab(this, newTab, position = TabTargetPosition.Replace(existingTab),
                    focus = showOpts.focus,
                    activate = showOpts.activate)
    show(newTab, showOpts)

    if (showOpts.savePositionInHistory) {
      tabGroup.navigationHistory.addPlace(this, newTab, true)
    }
    newTab
  }
  else if (existingTab == null) {
    newTab.apply { this.navigationInfo = navigationKey }
    // In preview mode, an existing preview tab in the same group gets its content swapped. A
    // preview tab in another group is unwrapped, and a fresh preview is created in the target
    // group.
    if (isOpenInPreview(showOpts)) {
      val previewTab = findPreviewTab()
      if (previewTab != null) {
        if (previewTab.parent == tabGroup) {
          updateContentInPreviewTab(previewTab, newTab)
        } else {
          unwrapPreviewTab(previewTab, false)
          newPreviewTab(newTab, tabGroup)
        }
      } else {
        newPreviewTab(newTab, tabGroup)
      }
    } else {
      tabGroup.addTab(this, newTab, position = showOpts.position,
                      focus = showOpts.focus,
                      activate = showOpts.activate)
    }
    show(newTab, showOpts)

    if (showOpts.savePositionInHistory) {
      tabGroup.navigationHistory.addPlace(this, newTab, true)
    }
    newTab
  }
  else {
    // The freshly created tab is deleted because the existing tab for the same key is reused and
    // returned instead.
    delete(newTab)
    openExisting(existingTab, showOpts)
    existingTab
  }
}

internal fun ChangeScope.openExisting(existingTab: TabEntity, showOpts: ShowOpts) {
  // Walks up from the tab's parent to its tab group and throws if the tab is not attached to one.
  val tabGroup = requireNotNull(existingTab.parent?.parentOrSelf(TabGroupEntity::class)) {
    "tab $existingTab is detached from tab group, don't know how to navigate here"
  }
  (existingTab.parent as? PreviewTabEntity)?.let { if (!isOpenInPreview(showOpts)) { unwrapPreviewTab(it, false) }  }
  show(existingTab, showOpts)
  if (showOpts.savePositionInHistory) {
    tabGroup.navigationHistory.addPlace(this, existingTab, true)
  }
}

/**
 * If the last focused split still has focus, returns the first split without focus, or null when
 * every split is focused. Otherwise it returns the last focused split. Example: splits A (focused,
 * last focused) and B give B.
 */
private fun unfocusedSplit(window: WindowEntity) =
  window.lastFocusedSplit.let { lastSplit ->
    if (lastSplit.isFocused) window.splits.firstOrNull { !it.isFocused }
    else lastSplit
  }

/**
 * Navigates to [parameters]. Navigation opens new tab or uses existing one.
 * Resulting tab placement depends on parameters of [ShowOpts] and single [TabGroupEntity] can be used many times.
 * On the contrary, [TabGroupEntity] passed using [ShowOpts.tabGroup] is used only once - for initial navigation.
 * Resulting tab focus, selection and open in preview are also specifiable.
 */
suspend fun navigate(
  parameters: NavigationParameters,
  showOpts: ShowOpts,
): NavigationResult {
  // doNotOpen tells navigators not to open content when ShowOpts.open is false.
  val preprocessedParameters = parameters.preprocessed().update {
    if (!showOpts.open) {
      set(NavigationParameters.doNotOpen, true)
    }
  }

  // When focus is not requested and navigation started from the last focused split, another split
  // is chosen so the source stays in place; a null group means nothing will be opened.
  val tabGroup = showOpts.tabGroup ?: when {
    !showOpts.open -> null
    !showOpts.focus -> {
      // avoid the split the navigation was started from
      if(showOpts.window.lastFocusedSplit == showOpts.source?.parentOrSelf(TabGroupEntity::class)) {
        unfocusedSplit(showOpts.window)
      } else {
        showOpts.window.lastFocusedSplit
      }
    }
    else -> showOpts.window.lastFocusedSplit
  }

  // Navigation runs with the chosen tab group, if any, passed to withEntities.
  return withEntities(*listOfNotNull(tabGroup).toTypedArray()) {
    log(NavigationReports.Event, ReportUtil.getMediatypeId(parameters.fileAddress?.name))
    val factoryAndNavigator = navigatorForParameters(preprocessedParameters)

    if (factoryAndNavigator != null) {
      val (factory, navigator) = factoryAndNavigator
      val navigationKey = NavigationKey(navigator.tabKey, factory.id)
      // The key combines the navigator's tabKey with the factory id; with no tab group existingTab
      // is null, so a new tab is always opened.
      val existingTab = tabGroup?.byNavigationInfo(navigationKey)

      if (existingTab == null || showOpts.reopenExistingTab) {
        // A throwing navigator is logged and treated as NavigationResult.None rather than
        // propagating.
        val navigationResult = catching { navigator.openAndNavigate() }.getOrElse {
          logger.error(it) { "Failed to navigate to $preprocessedParameters using $factory" }
          NavigationResult.None
        }

        return@withEntities when (navigationResult) {
          NavigationResult.None -> navigationResult
          NavigationResult.Success -> navigationResult
          is NavigationResult.Tab -> {
            val newTab = navigationResult.tabEntity
            change {
              // The tab may have been removed before this transaction runs, so a missing entity
              // yields None.
              if (newTab.exists()) {
                if (showOpts.open)
                  // Passing the resolved group keeps addTabNavigated from choosing a different
                  // split than the one used for the existing-tab lookup.
                  NavigationResult.Tab(addTabNavigated(newTab, navigationKey, showOpts.copy(tabGroup = tabGroup)))
                else
                  NavigationResult.Tab(newTab)
              }
              else {
                NavigationResult.None
              }
            }
          }
        }
      }
      else {
        // existing tab
        catching { navigator.navigate(existingTab) }.onFailure {
          logger.error(it) { "Failed to navigate to $preprocessedParameters using $factory" }
        }

        // Even if navigator.navigate failed above, the existing tab is still shown when opening is
        // requested and is returned as the result.
        if (showOpts.open) {
          change { if (existingTab.exists()) openExisting(existingTab, showOpts) }
        }
        return@withEntities NavigationResult.Tab(existingTab)
      }
    }

    // Reached only when no factory produced a navigator.
    logger.warn("navigation was called, but no navigator was found for specified parameters $preprocessedParameters")
    NavigationResult.None
  }
}

/**
 * Preview is used only when ShowOpts prefers it and the editor previewTab setting is enabled.
 */
private fun isOpenInPreview(showOpts: ShowOpts): Boolean =
  showOpts.preferPreviewTab && EditorSettingsKeys.previewTab.querySettingsKey()


fun ChangeScope.initDefaultEditors() {
  register {
    // Factories are registered under their ids, which navigatorFactory later matches against
    // NavigationKey.factoryId.
    register(NavigatorFactory.EP, EditorNavigatorFactory.id) { EditorNavigatorFactory }
    register(NavigatorFactory.EP, RevealInTreeNavigatorFactory.id) { RevealInTreeNavigatorFactory }

    // These are the preprocessors that preprocessed() iterates over.
    registerAll(NavigationParametersPreprocessor.EP) { listOf(fileAttributesNavPreprocessor, offsetsNavPreprocessor) }
  }
}

suspend fun navigate(location: Location, showOpts: ShowOpts): NavigationResult {
  val navParams = location.toNavigationParams()
  return navigate(navParams, showOpts)
}

suspend fun navigate(
  fileDescriptor: FileDescriptor,
  showOpts: ShowOpts,
  caretPositions: List<CaretPosition>?,
  lineNumber: Long? = null,
  lineStartOffset: Long? = null,
  requiresOffsetsPatching: Boolean? = null,
): NavigationResult {
  val navParams = fileDescriptor.toNavigationParams(caretPositions,
                                                    lineNumber = lineNumber,
                                                    lineStartOffset = lineStartOffset,
                                                    requiresOffsetsPatching = requiresOffsetsPatching)
  return navigate(navParams, showOpts)
}

suspend fun navigate(
  fileAddress: FileAddress,
  offset: Long? = null,
  showOpts: ShowOpts,
): NavigationResult {
  // Assumes the address resolves to a FileDescriptor; any other Location makes the cast throw
  // ClassCastException.
  val fileDescriptor = fileAddress.location() as FileDescriptor
  // A null offset produces null caret positions rather than an empty list.
  val caretPositions = offset?.let { listOf(CaretPosition(it)) }
  return navigate(fileDescriptor, showOpts, caretPositions)
}


fun ChangeScope.openTab(
  tabEntity: TabEntity,
  showOpts: ShowOpts,
  tabGroup: TabGroupEntity? = null,
) {
  // Does nothing unless opening is requested.
  if (!showOpts.open) return
  // A tab that already has a parent is not re-added; at most it is taken out of a preview wrapper
  // when preview is not wanted.
  val tabIsAlreadyOpened = tabEntity.parent != null
  if (tabIsAlreadyOpened) {
    val parent = tabEntity.parent
    if (parent is PreviewTabEntity && !isOpenInPreview(showOpts)) {
      unwrapPreviewTab(parent, false)
    }
  } else {
    // A supplied group is used only if it still exists; otherwise a split is chosen from the
    // window.
    val tabGroup = tabGroup?.takeIf { it.exists() } ?: run {
      val splitToUse = showOpts.window.lastFocusedSplit
      if (!showOpts.focus) {
        // avoid the split the tab was opened from
        if (showOpts.window.lastFocusedSplit == showOpts.source?.parentOrSelf(TabGroupEntity::class)) {
          // When no unfocused split is available, a new split is opened, so the tab never lands in
          // the source split.
          unfocusedSplit(showOpts.window) ?: openNewSplit(showOpts.window) as TabGroupEntity
        } else {
          splitToUse
        }
      } else {
        splitToUse
      }
    }
    if (isOpenInPreview(showOpts)) {
      val previewTab = findPreviewTab()
      if (previewTab != null) {
        if (previewTab.parent == tabGroup) {
          updateContentInPreviewTab(previewTab, tabEntity)
        } else {
          unwrapPreviewTab(previewTab, false)
          newPreviewTab(tabEntity, tabGroup)
        }
      } else {
        newPreviewTab(tabEntity, tabGroup)
      }
    } else {
      // Unlike addTabNavigated, only the focus flag and position are forwarded here.
      tabGroup.addTab(this, tabEntity, showOpts.focus, position = showOpts.position)
    }
  }
  // The tab is shown on both paths, whether it was newly placed or already open.
  show(tabEntity, showOpts)
}
