/*
 * Starts a console-hosted front end and drives it from the console's input. startFrontend builds a
 * Kernel whose coroutine scope carries the dock, storage, HTTP and window-manager elements,
 * registers the generated schemas, then in one change runs the installers, creates the host,
 * workspace, user and window entities and starts workers, among them consoleDialogs, which turns
 * each dialog entity into console prompts. runFrontend hands the WindowManager three callbacks:
 * frontendActionContext builds a context from the focused window, printFrontend prints the state
 * and a resolver finds an action by title. main ends the process once runFrontend returns.
 */
package fleet.frontend

import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookup
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.Store
import com.jetbrains.rhizomedb.impl.registerSchemas
import fleet.api.HostId
import fleet.api.LocalApis
import fleet.api.UserId
import fleet.api.WorkspaceId
import fleet.api.parent
import fleet.common.ProjectReportService
import fleet.common.WorkspaceEntity
import fleet.common.WorkspaceSettings
import fleet.common.document.EditorEntity
import fleet.common.language.registerCommonMediaTypes
import fleet.common.oauth.OAuthResult
import fleet.common.settings.querySettingsKey
import fleet.common.topology.HostEntity
import fleet.dock.api.DockApi
import fleet.dock.api.LocalStorage
import fleet.dock.api.RecentShipInfo
import fleet.dock.api.SelectedThemeState
import fleet.dock.api.Ship
import fleet.dock.api.ShipBundleDescriptor
import fleet.dock.api.ShipId
import fleet.dock.api.SpaceTokensStorage
import fleet.dock.connectors.OpenLocalWorkspace
import fleet.dock.connectors.fusApi
import fleet.dock.connectors.shipState
import fleet.frontend.actions.ActionsReports
import fleet.frontend.actions.FleetActionManager
import fleet.frontend.actions.FleetDataKeys
import fleet.frontend.actions.actionsEP
import fleet.frontend.actions.collectActions
import fleet.frontend.actions.registerActionsEvents
import fleet.frontend.application.directories
import fleet.frontend.auth.GithubTokenDialogEntity
import fleet.frontend.auth.PasswordDialog
import fleet.frontend.auth.cancel
import fleet.frontend.auth.entry
import fleet.frontend.auth.jba
import fleet.frontend.auth.sendCredentials
import fleet.frontend.auth.signIntoSpace
import fleet.frontend.auth.validateGithubToken
import fleet.frontend.editor.DbMutableEditor
import fleet.frontend.editor.EditorLayoutEntity
import fleet.frontend.editor.actions.EditorGoToActionPreviewEntity
import fleet.frontend.editor.actions.editorActions
import fleet.frontend.editor.actions.editorSaveHooks
import fleet.frontend.editor.components.EditorPopupEntity
import fleet.frontend.editor.editorSettingsKeysExt
import fleet.frontend.editor.installFollowingFeatures
import fleet.frontend.editor.multiCaret
import fleet.frontend.editor.mutateNoCommand
import fleet.frontend.editor.scratch.scratchTabExt
import fleet.frontend.editor.unfollowWorker
import fleet.frontend.fsd.FileDialogEntity
import fleet.frontend.fsd.currentDirectory
import fleet.frontend.fsd.fileAddress
import fleet.frontend.fsd.fileIconsExt
import fleet.frontend.fsd.localFileAddress
import fleet.frontend.fsd.localFs
import fleet.frontend.fsd.localFsdExt
import fleet.frontend.fsd.openFilesInLocalWorkspace
import fleet.frontend.fsd.reifyFsEntry
import fleet.frontend.fsd.watchExternalLibraries
import fleet.frontend.fsd.watchFsDirectories
import fleet.frontend.fsd.workspaceTreeSettingsKeysExt
import fleet.frontend.fus.FleetWorkspaceAnalytics
import fleet.frontend.fus.StateReporters
import fleet.frontend.fus.initializeFleetWorkspaceAnalytics
import fleet.frontend.fus.reports.registerNotificationEvents
import fleet.frontend.fus.reports.registerOsEvents
import fleet.frontend.fus.reports.registerProjectEvents
import fleet.frontend.fus.reports.registerSettingReporter
import fleet.frontend.fus.reports.registerWindowEvents
import fleet.frontend.keymap.loadDefaultKeymap
import fleet.frontend.keymap.triggerToPreferredChord
import fleet.frontend.layout.ConfirmDialogCommand
import fleet.frontend.layout.LayoutEntity
import fleet.frontend.layout.ModalDialogEntity
import fleet.frontend.layout.PreviewTabEntity
import fleet.frontend.layout.TabGroupEntity
import fleet.frontend.layout.WindowEntity
import fleet.frontend.layout.binaryFilesContentWorker
import fleet.frontend.layout.closeDialog
import fleet.frontend.layout.createWindow
import fleet.frontend.layout.fusLayout
import fleet.frontend.layout.lastFocusedWindowOrNull
import fleet.frontend.layout.registerDefaultToolPositions
import fleet.frontend.layout.registerDockActionOwners
import fleet.frontend.layout.registerSharedLayoutWorkers
import fleet.frontend.layout.registerWindowEntityAsActionOwner
import fleet.frontend.layout.tabs
import fleet.frontend.license.FleetVersionExpiredEntity
import fleet.frontend.license.fleetExpirationWorker
import fleet.frontend.navigation.historyActions
import fleet.frontend.navigation.initDefaultEditors
import fleet.frontend.navigation.registerNavigationEvents
import fleet.frontend.notifications.ErrorNotification
import fleet.frontend.notifications.ExceptionLimitNotification
import fleet.frontend.notifications.NotificationEntity
import fleet.frontend.notifications.commonNotificationCategoriesExt
import fleet.frontend.notifications.exceptions.reportExceptions
import fleet.frontend.places.placeEditorPreview
import fleet.frontend.places.startFollowMeWorkers
import fleet.frontend.settings.settingsActions
import fleet.frontend.smartMode.smartModeExceptions
import fleet.frontend.user.CurrentUserEntity
import fleet.frontend.user.createUserEntity
import fleet.frontend.user.initHostUser
import fleet.frontend.workspace.AccessDeniedEntity
import fleet.frontend.workspace.LoginIntoSpaceEntity
import fleet.frontend.workspace.recentWorkspaceWorker
import fleet.kernel.Kernel
import fleet.kernel.change
import fleet.kernel.collect
import fleet.kernel.launchOnEachEntity
import fleet.kernel.queryAsFlow
import fleet.kernel.register
import fleet.net.HttpEngineApi
import fleet.rpc.client.ApiService
import fleet.rpc.client.ClientId
import fleet.util.UID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import noria.model.ActionContext
import noria.model.CommonDataKeys
import noria.model.EditorModel
import noria.model.IEditorViewport
import noria.model.Propagate
import noria.ui.components.createTextInputData
import noria.ui.core.ModalDialogActionType
import noria.windowManagement.api.WindowManager
import java.io.File
import java.net.URI
import java.nio.file.Path
import java.util.Properties
import java.util.jar.JarFile
import kotlin.coroutines.coroutineContext
import kotlin.system.exitProcess

/**
 * The start: creates the kernel with an empty entity database, registers the entity schemas, runs the
 * installers in one change (with the application, host, frontend and current-user entities and the
 * window), opens [paths] and returns the kernel. `main` and the tests both start the program here.
 */
suspend fun startFrontend(paths: List<String>, windowManager: WindowManager, pwd: String = System.getProperty("user.dir")): Kernel {
  LocalApis.install()
  // The dock is both a context element of the kernel's scope and used directly below, for the ship
  // scope and the recent-ship record.
  val dock = DockApi()
  // Context elements added here are looked up later from coroutine contexts: fusApi for analytics
  // and the action context, SpaceTokensStorage when a sign-in stores its refresh token.
  val kernel = Kernel(CoroutineScope(Dispatchers.Default + dock + SelectedThemeState() + LocalStorage() + SpaceTokensStorage() +
                                     HttpEngineApi() + windowManager))
  // this front end's own ship, with the bundle data that its build carries
  val frontendShipId = ShipId(UID.random().id)
  // The ship gets a random id, which the FrontendEntity and the recent-ship record below reuse.
  dock.shipScope.launch(Ship(frontendShipId, buildBundleDescriptor()))
  // One workspace id is shared by the analytics, the WorkspaceEntity and the recent-ship record.
  val workspaceId = WorkspaceId(UID.random())
  kernel.meta[WindowManagerKernelKey] = windowManager
  windowManager.analytics = FleetWorkspaceAnalytics(kernel.coroutineScope.coroutineContext.fusApi, workspaceId)
  // Schemas are registered before the change, so the new calls inside it can build each entity
  // type through its registered factory.
  registerSchemas(*generatedRegistrars().toTypedArray())
  // Running in the kernel scope's context lets change, worker and the lookups of context elements
  // work against this kernel.
  withContext(kernel.coroutineScope.coroutineContext) {
    // Every installer, entity and worker below is set up in this single change.
    change {
      frontendCoreExtensions()
      featureFlagsSettingKeysExt()
      frontendSettingsKeysExt()
      languageDocumentMetaContributor()
      registerCommonMediaTypes()
      editorSettingsKeysExt()
      workspaceTreeSettingsKeysExt()
      commonNotificationCategoriesExt()
      registerActionsEvents()
      initializeFleetWorkspaceAnalytics()
      with(StateReporters()) { startReporting() }
      registerOsEvents()
      registerProjectEvents()
      registerSettingReporter()
      registerWindowEvents()
      registerNotificationEvents()
      registerNavigationEvents()
      fusLayout()
      registerDockActionOwners()
      registerWindowEntityAsActionOwner()
      registerDefaultToolPositions()
      fileIconsExt()
      settingsActions()
      editorActions()
      editorSaveHooks()
      historyActions()
      initDefaultEditors()
      placeEditorPreview()
      installFollowingFeatures()
      worker("unfollow worker") { unfollowWorker() }
      scratchTabExt()
      startFollowMeWorkers()
      smartModeExceptions()
      reportExceptions()
      registerSharedLayoutWorkers()
      binaryFilesContentWorker()
      watchFsDirectories()
      watchExternalLibraries()
      recentWorkspaceWorker()
      jba()
      entry()
      // The triggers of all actions registered at collection time, flattened into one list.
      ActionsReports.ActionTriggersEP.register(this) { actionsEP.collect().flatMap { it.triggers } }
      // the host's part: the application and its host, this front end and its user
      val hostId = HostId.random()
      // The application's host and its local-services host are the same new host.
      new(ApplicationEntity::class) { this.hostId = hostId; localServicesHostId = hostId }
      val host = new(HostEntity::class) { this.hostId = hostId }
      new(FrontendEntity::class) { howToConnect = null; shipId = frontendShipId }
      new(WorkspaceEntity::class) { this.workspaceId = workspaceId; settings = WorkspaceSettings(host) }
      // The user gets a fresh entity id from the store's counter, and random user and client ids.
      val user = createUserEntity(UserId(UID.random()), ClientId(UID.random().id), Store.eids.incrementAndGet())
      new(CurrentUserEntity::class) { this.user = user; probe = 0 }
      initHostUser()
      fleetExpirationWorker()
      localFsdExt(ApiService(), UID.random(), watchLocalSettings = true)
      // The report service takes its provider, serving host and os from the local file system.
      localFs.let { fs -> new(ProjectReportService::class) { api = ProjectReportService::class.qualifiedName!!; provider = fs.provider; servingHost = fs.servingHost; os = fs.os } }
      // The window entity takes the id of the window the window manager opened, so that the focus
      // worker below can match the two.
      createWindow().id = windowManager.openWindow().windowId
      worker("window focus") {
        // On each focus change every window entity is updated: only the one whose id equals the
        // focused window's id is focused, and all are unfocused when no window is.
        windowManager.focus.collect { focused -> change { byEntityType(WindowEntity::class).forEach { it.focused = it.id == focused?.windowId } } }
      }
      // the default keymap that the settings name, again when they name another
      worker("keymap") { queryAsFlow { querySettingsKey(FleetFrontendSettingsKeys.keymap) }.collect { change { loadDefaultKeymap(it) } } }
      worker("shortcut preview") {
        // the actions with a chord of the pressed modifiers, with their chords in the keymap
        launchOnEachEntity(EditorGoToActionPreviewEntity::class) { preview ->
          val chords = triggerToPreferredChord()
          // The chords are computed once per preview entity, when its block starts, and each
          // action is listed with its name and its chord.
          windowManager.show("Shortcuts ${preview.currentChord()}: " + preview.actions { chords[it.trigger] }.joinToString(", ") { "${it.presentation.name} ${chords[it.trigger]}" })
        }
      }
      worker("console dialogs") { consoleDialogs(kernel, windowManager, pwd) }
    }
    val request = OpenLocalWorkspace(paths, pwd)
    // Folders are taken from the request before the workspace is opened; only these go into the
    // recent-ship record.
    val folders = request.directories()
    openFilesInLocalWorkspace(request)
    // the dock records a workspace with folders among its recent ones
    if (folders.isNotEmpty()) {
      // toRealPath resolves symbolic links and relative parts, so each folder is recorded under
      // its real path; the creation time is the current time in milliseconds.
      dock.recentShips.remember(frontendShipId, RecentShipInfo(shipState(workspaceId.uid.id, folders.map { it.toRealPath().toString() }, creationTime = System.currentTimeMillis())))
    }
  }
  // The kernel is returned after the change has run and the paths have been opened.
  return kernel
}

/** The bundle data that the build packages (`bundle.properties`, filled in by Maven): its version and, where set, its expiration date. */
private fun buildBundleDescriptor(): ShipBundleDescriptor {
  // With no bundle.properties on the class path nothing is loaded and the descriptor gets an empty
  // map.
  val properties = Properties()
  ApplicationEntity::class.java.classLoader.getResourceAsStream("fleet/frontend/bundle.properties")?.use { properties.load(it) }
  // Keys with an empty value are dropped: from `a=1` and `b=`, only a is kept, mapped to 1.
  return ShipBundleDescriptor(properties.stringPropertyNames().associateWith { properties.getProperty(it) }.filterValues { it.isNotEmpty() })
}

/**
 * The dialogs a job waits on, shown on the console by [windowManager], whose next line answers them: modal
 * questions, file dialogs, git/ssh password and token dialogs, the client authorization's sign-in and
 * access-denied prompts; the version-expiry notice is only printed. A failing answer is printed and the worker goes on.
 */
private suspend fun consoleDialogs(kernel: Kernel, windowManager: WindowManager, pwd: String) = coroutineScope {
  // Each dialog kind is watched in its own child coroutine so all run at once; coroutineScope
  // keeps consoleDialogs running until every one of them ends.
  launch {
    launchOnEachEntity(ModalDialogEntity::class) { dialog ->
      // the answer picks one of the dialog's actions; anything else closes it, which cancels
      val answer = windowManager.ask("${dialog.title}\n${dialog.message}", dialog.actions.map { it.label })
      // Only an answer naming a Confirm action runs the default action: with labels OK (Confirm)
      // and Cancel, "OK" runs it, while "Cancel", an unknown line or end of input skips it.
      if (dialog.actions.firstOrNull { it.label == answer }?.type == ModalDialogActionType.Confirm) {
        windowManager.orError { dialog.defaultAction?.invoke(frontendActionContext(kernel)) }
      }
      // The exists check covers a default action that has already removed the dialog.
      change { if (dialog.exists()) dialog.delete() }
    }
  }
  launch {
    launchOnEachEntity(FileDialogEntity::class) { dialog ->
      // a path confirms the dialog with that target, an empty line cancels it
      while (dialog.exists()) {
        // read in a change: after the changes that the last answer sent, such as the dialog's refusal
        val error = change { (dialog.newFileValidationError ?: dialog.targetDirectoryValidationError)?.let { "\n${it.message}" } ?: "" }
        // Relative answers resolve against the dialog's current directory, or against the start
        // directory when there is none.
        val folder = dialog.currentDirectory()?.fileAddress()?.path?.toNio() ?: Path.of(pwd)
        val answer = windowManager.ask("${dialog.confirmName}: path of the ${if (dialog.newFile) "new file" else "file or folder"} " +
                                       "(in $folder; empty cancels)$error")
        // A null answer, as at end of input, cancels just like an empty line.
        if (answer.isNullOrEmpty()) {
          dialog.onCancel?.invoke()
          closeDialog(kernel, dialog).await()
          break
        }
        // Path.resolve keeps an absolute answer as it is: in /home/u, "a.txt" gives /home/u/a.txt
        // and "/tmp/x" gives /tmp/x.
        val address = localFileAddress(folder.resolve(answer))
        // For a new file the target is its parent folder, which must exist; a path with no parent
        // falls back to itself.
        val target = reifyFsEntry((if (dialog.newFile) address.parent() else address) ?: address, false)
        // An answer naming nothing that exists is reported and asked again, leaving the dialog
        // unchanged.
        if (target == null) {
          windowManager.show("No such ${if (dialog.newFile) "folder" else "file or folder"}: $answer")
          continue
        }
        // The errors are cleared so that the next round shows only those the default action sets.
        change {
          dialog.targetEntry = target
          // The new file's name is the answer's last path component: "a/b.txt" gives b.txt.
          if (dialog.newFile) dialog.newFileName = createTextInputData(address.path.components.last())
          dialog.newFileValidationError = null
          dialog.targetDirectoryValidationError = null
        }
        // Only a CLOSE result closes the dialog; any other result, or a failure printed by
        // orError, goes round the loop again with the dialog's new errors.
        if (windowManager.orError { dialog.defaultAction?.invoke(frontendActionContext(kernel)) } == ConfirmDialogCommand.CLOSE) {
          closeDialog(kernel, dialog).await()
        }
      }
    }
  }
  launch {
    launchOnEachEntity(PasswordDialog::class) { dialog ->
      val login = dialog.login?.let { windowManager.ask("${dialog.header}: login (empty cancels)") }
      // An empty login skips the password and cancels; a null login still asks for the password.
      val password = if (login == "") null else windowManager.ask("${dialog.header}${dialog.text ?: ""}: password (empty cancels)")
      if (password.isNullOrEmpty()) dialog.cancel() else dialog.sendCredentials(login, password)
      // The dialog is closed whether it was canceled or its credentials were sent.
      closeDialog(kernel, dialog).await()
    }
  }
  launch {
    launchOnEachEntity(GithubTokenDialogEntity::class) { dialog ->
      // a valid token closes the dialog
      while (dialog.exists()) {
        // The error of the last validation, if any, is shown under the prompt.
        val token = windowManager.ask("Log In to GitHub: token (empty cancels)${dialog.errorMessage?.let { "\n$it" } ?: ""}")
        if (token.isNullOrEmpty()) {
          dialog.cancel()
          closeDialog(kernel, dialog).await()
          break
        }
        // A token that fails validation leaves the dialog in place, so the loop asks again.
        windowManager.orError { dialog.validateGithubToken(token, "github.com") }
      }
    }
  }
  launch {
    launchOnEachEntity(LoginIntoSpaceEntity::class) { login ->
      // signing in in the browser gives the refresh token that the client authorization waits for
      while (login.exists()) {
        // Any other answer, including end of input, removes the prompt without signing in.
        if (windowManager.ask("Log in to ${login.instance}", listOf("Log in", "Cancel")) != "Log in") {
          change { login.delete() }
          break
        }
        // A failing sign-in, already printed by orError, offers the prompt again.
        val result = windowManager.orError { signIntoSpace(login.instance, windowManager = windowManager, windowId = lastFocusedWindowOrNull()?.id) } ?: continue
        // Only a successful result can carry a refresh token; a failure's message is shown below.
        val refreshToken = (result as? OAuthResult.Success)?.token?.refreshToken
        if (refreshToken == null) {
          windowManager.show("Log in to ${login.instance} failed: ${(result as? OAuthResult.Failure)?.message ?: "no refresh token"}")
          continue
        }
        // The token store is the element put into the kernel's scope at start; removing the entity
        // then ends the loop.
        coroutineContext[SpaceTokensStorage]!!.putSpaceToken(login.instance, refreshToken)
        change { login.delete() }
      }
    }
  }
  launch {
    launchOnEachEntity(AccessDeniedEntity::class) { denied ->
      // any line dismisses it
      windowManager.ask("Access denied: ${denied.reason} (press Enter)")
      // The entity is removed only if it still exists, since it may already be gone.
      change { if (denied.exists()) denied.delete() }
    }
  }
  // The expiry notice runs in the scope's own coroutine, after the others are launched, and waits
  // on no answer.
  launchOnEachEntity(FleetVersionExpiredEntity::class) { windowManager.show(it.message) }
}

/** Runs [f]; its failure is printed as `Error: …` and gives null, so that the dialog's worker goes on. */
private suspend fun <T> WindowManager.orError(f: suspend () -> T): T? =
  try { f() } catch (e: CancellationException) { throw e } catch (e: Exception) { show("Error: $e"); null }

/** Every `*GeneratedRegistrar` object of the project, found on the class path. */
private fun generatedRegistrars(): List<SchemaRegistrar> {
  // Each class-path root that holds this package appears once among the resources listed below.
  val root = "fleet/frontend/"
  val loader = ApplicationEntity::class.java.classLoader
  // For a jar, the URL path before "!" is the jar's file URI and all its entry names are listed;
  // for a directory, each file's path is prefixed with the root, so both read like
  // "fleet/frontend/clipboard/X.class".
  val names = loader.getResources(root).toList().flatMap { url ->
    if (url.protocol == "jar") JarFile(File(URI(url.path.substringBefore("!")))).use { jar -> jar.entries().toList().map { it.name } }
    else File(url.toURI()).walk().map { root + it.relativeTo(File(url.toURI())).invariantSeparatorsPath }.toList()
  }
  // A name becomes a class name by dropping ".class" and turning '/' into '.'; loading initializes
  // the class, and only Kotlin objects that implement SchemaRegistrar are kept, such as
  // CopyBufferStateGeneratedRegistrar from its class file.
  return names.filter { it.endsWith("GeneratedRegistrar.class") }
    .mapNotNull { Class.forName(it.removeSuffix(".class").replace('/', '.'), true, loader).kotlin.objectInstance as? SchemaRegistrar }
}

/** The focused window, its focused tab group and editor, as the console host hands them to actions. */
fun frontendActionContext(kernel: Kernel): ActionContext {
  // Without a focused window the context holds only the kernel.
  val window = lastFocusedWindowOrNull() ?: return ActionContext().put(FleetDataKeys.kernel, kernel)
  var ctx = ActionContext().put(FleetDataKeys.kernel, kernel).put(FleetDataKeys.window, window)
    .put(FleetDataKeys.fusApi, kernel.coroutineScope.coroutineContext.fusApi)
  val tabGroup = window.lastFocusedSplit
  ctx = ctx.put(FleetDataKeys.tabGroupEntity, tabGroup)
  // When the active tab shows no editor, the context stops at the window and its tab group.
  val editor = (activeTab(tabGroup) as? EditorLayoutEntity)?.editor ?: return ctx
  // The focused editor goes in as both the current and the last editor.
  return ctx.put(FleetDataKeys.editorEntity, editor).put(FleetDataKeys.lastEditorEntity, editor)
    .put(CommonDataKeys.editorModel, object : EditorModel {
      // Each read of editor runs a new synchronous change, so it reflects the database at the time
      // of that read.
      override val editor: andel.editor.MutableEditor get() = readEditor(kernel, editor)
    })
    .put(CommonDataKeys.editorViewport, ConsoleViewport)
    .let { c -> editor.lookup(EditorPopupEntity::editor).firstOrNull()?.let { c.put(CommonDataKeys.editorPopup, it) } ?: c }
}

/** The tab group's active tab; of a preview tab, the tab it shows. */
private fun activeTab(tabGroup: TabGroupEntity): LayoutEntity? =
  tabGroup.active.let { (it as? PreviewTabEntity)?.content ?: it }

/**
 * Runs mutateNoCommand in a synchronous change of the kernel and returns the editor it builds,
 * cast to DbMutableEditor.
 */
private fun readEditor(kernel: Kernel, editor: EditorEntity): DbMutableEditor =
  kernel.changeSync { editor.mutateNoCommand(this) { this as DbMutableEditor } }

/** A viewport of 80 columns by 25 lines. */
object ConsoleViewport : IEditorViewport {
  /**
   * 800 / 10 gives the columns and 500 / 20 the lines.
   */
  override val width = 800.0
  override val height = 500.0
  override val lineHeight = 20.0
  override val charWidth = 10.0
}

/** Prints the focused window's tabs, the focused editor's text with its carets and selections, and new notifications. */
fun printFrontend(kernel: Kernel, out: java.io.PrintStream, seenNotifications: MutableSet<Long>) {
  // Nothing is printed while no window is focused.
  val window = lastFocusedWindowOrNull() ?: return
  val tabGroup = window.lastFocusedSplit
  // The active tab is marked with `*`, as in "Tabs: a.kt | *b.kt".
  out.println("Tabs: " + tabGroup.tabs.joinToString(" | ") { (if (it == tabGroup.active) "*" else "") + it.displayName })
  (activeTab(tabGroup) as? EditorLayoutEntity)?.editor?.let { editor -> out.println(editorText(editor)) }
  // add is true only for an entity id not yet in the set, so each notification is printed once
  // across calls that share the set.
  byEntityType(NotificationEntity::class).filter { seenNotifications.add(it.eid) }.forEach { notification ->
    // with its message, on one line
    val message = (notification as? ErrorNotification)?.message ?: (notification as? ExceptionLimitNotification)?.message
    // Each line break, with the spaces around it, becomes one space: "a \n  b" prints as "a b".
    out.println("Notification: ${notification.caption}${message?.let { ": " + it.replace(Regex("\\s*\n\\s*"), " ") } ?: ""}")
  }
}

/** The editor's text with `|` at each caret and `[…]` around each selection. */
fun editorText(editor: EditorEntity): String {
  val text = editor.document.text.charSequence().toString()
  // A caret without a selection gives one mark; a caret with a selection gives three.
  val marks = editor.multiCaret.carets.flatMap { caret ->
    val p = caret.position
    if (p.selectionStart == p.selectionEnd) listOf(p.offset to "|")
    else listOf(p.selectionStart to "[", p.selectionEnd to "]") + (p.offset to "|")
  }.sortedBy { it.first }
  val sb = StringBuilder(text)
  // Inserting from the last offset back keeps earlier offsets valid, and the stable sort puts the
  // caret after "]" at a shared offset: "abcd" with 1..3 selected and the caret at 3 gives
  // "a[bc]|d".
  marks.asReversed().forEach { (offset, mark) -> sb.insert(offset.toInt(), mark) }
  return sb.toString()
}

/** Starts the front end on [paths] and hands over to the console host [windowManager] until its input ends. */
suspend fun runFrontend(paths: List<String>, windowManager: WindowManager): Kernel {
  val kernel = startFrontend(paths, windowManager)
  // One set is shared by every print, so each notification is printed once.
  val seen = mutableSetOf<Long>()
  withContext(kernel.coroutineScope.coroutineContext) {
    printFrontend(kernel, windowManager.out, seen)
    val actionManager = FleetActionManager()
    // The console loop gets each action's context from frontendActionContext and shows the state
    // through printFrontend; a title with no enabled action gives Propagate.CONTINUE with no
    // result.
    windowManager.run(actionManager, { frontendActionContext(kernel) }, { printFrontend(kernel, windowManager.out, seen) }) { ctx, title ->
      // an action by its title, as the list of all actions offers it, also one without a trigger
      collectActions(ctx).firstOrNull { (_, presentation) -> presentation.enabled && presentation.name == title }
        ?.let { (action, presentation) -> actionManager.performActionImpl(ctx, presentation.tags, action) } ?: (Propagate.CONTINUE to null)
    }
  }
  // Reached once windowManager.run returns, at the end of the console's input.
  return kernel
}

fun main(args: Array<String>) {
  // runBlocking returns when runFrontend does, since the kernel's scope is not its child.
  runBlocking { runFrontend(args.toList(), WindowManager()) }
  // The kernel's workers run in their own scope on Dispatchers.Default, which nothing here waits
  // for; exitProcess ends them along with the JVM.
  exitProcess(0)
}
