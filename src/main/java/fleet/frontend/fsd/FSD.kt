/*
 * Keeps a tree of kernel entities (roots, directories and files) that mirrors what each FsService
 * reports, and opens local files and folders into the workspace. An entry's key is its parent's id
 * plus its name, lowercased when the parent is case-insensitive, so each name lookup finds at most
 * one child. Reifying a path creates any missing directories and gives them fetch statuses. For
 * every directory, the worker from watchFsDirectories runs fetchDirectory while the status is
 * Fetching or DoubleFetching. That loop lists the directory, applies watch events, and answers the
 * one-child requests that reifyFsEntry puts on the directory's updateRequestQueue.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookup
import com.jetbrains.rhizomedb.lookupOne
import fleet.api.FileAddress
import fleet.api.FileInfo
import fleet.api.FsEvent
import fleet.api.Os
import fleet.api.ProtocolPath
import fleet.api.Root
import fleet.api.child
import fleet.api.fileAttributesOrNull
import fleet.api.name
import fleet.api.parent
import fleet.api.watch
import fleet.common.FsService
import fleet.common.WatchService
import fleet.common.WorkspaceRootService
import fleet.common.backend.SharedExternalLibraryRootEntity
import fleet.common.fileAddress
import fleet.common.fs.SharedWorkspaceRootEntity
import fleet.common.fs.fsService
import fleet.common.fs.watchService
import fleet.common.maybeCurrentWorkspace
import fleet.common.topology.connected
import fleet.common.util.FetchState
import fleet.dock.connectors.LifecycleReports
import fleet.dock.connectors.OpenLocalWorkspace
import fleet.dock.connectors.OpenRequestType
import fleet.dock.connectors.log
import fleet.frontend.layout.lastFocusedWindowOrNull
import fleet.frontend.application
import fleet.frontend.application.directories
import fleet.frontend.application.resolvedPaths
import fleet.kernel.ChangeScope
import fleet.kernel.change
import fleet.kernel.kernel
import fleet.kernel.launchOnEachEntity
import fleet.kernel.onDispose
import fleet.kernel.queryAsFlow
import fleet.kernel.track
import fleet.kernel.tryWithCondition
import fleet.kernel.waitForNotNull
import fleet.rpc.core.RpcException
import fleet.tracing.spannedScope
import fleet.util.logging.KLogger
import fleet.util.logging.logger
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.createFile
import kotlin.io.path.exists
import kotlin.time.Duration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.selects.whileSelect
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Reuses the FSRoot already linked to this service and root when there is one, so repeated calls
 * share one entity; otherwise it creates a new root.
 */
fun ChangeScope.ensureFSRoot(fsd: FsService, root: Root): FSRoot = fsd.fsRoots().find { it.root == root }
                                                                   ?: FSRoot(fsd, root)

/**
 * Reverse lookup on the fsd attribute: every FSRoot whose fsd is this service.
 */
fun FsService.fsRoots(): Set<FSRoot> =
  lookup(FSRoot::fsd, this)

val FSEntry.expandable: Boolean
  get() = this is FSDirectory

/**
 * False both when no FsService resolves for the entry's address and when its provider is not
 * connected.
 */
fun FSEntry.accessible(): Boolean =
  fileAddress().fsService()?.provider?.connected ?: false

/**
 * The caller must ensure that no child with the same key exists yet, because childByName depends
 * on lookupOne finding a single match.
 */
private fun ChangeScope.FSDirectory(
  parent: FSDirectory, name: String, hidden: Boolean, caseSensitivity: Boolean, fetchState: FetchState,
): FSDirectory {
  // The capacity of 8192 bounds pending child requests; for any request the channel drops
  // undelivered, its deferred is cancelled, so a reifyFsEntry caller waiting on it is released
  // rather than left hanging.
  val requestQueue = Channel<RequestUpdate>(8192, onUndeliveredElement = { it.deferredResult.cancel() })
  // The key follows the parent's case sensitivity, not the new directory's own. For example, under
  // a case-insensitive parent, "Src" is stored as (parent.eid, "src"), so a later lookup of "SRC"
  // finds it.
  val key = parent.eid to (if (parent.caseSensitivity) name else name.lowercase())
  val fsDirectory = new(FSDirectory::class) {
    this.name = name
    this.parent = parent
    this.key = key
    this.caseSensitivity = caseSensitivity
    this.hidden = hidden
    status = fetchState
    updateRequestQueue = requestQueue
    scheduledForDelete = false
  }
  // Closing the queue on disposal makes any later send to a deleted directory throw instead of
  // waiting for a loop that no longer exists.
  fsDirectory.onDispose(kernel) { requestQueue.close() }
  return fsDirectory
}

/**
 * A root starts Initial, so nothing is listed until reifyDirectoryPath or scheduleFetching moves
 * it to a fetching status; its case sensitivity comes from the service.
 */
fun ChangeScope.FSRoot(fsd: FsService, root: Root): FSRoot {
  val requestQueue = Channel<RequestUpdate>(8192, onUndeliveredElement = { it.deferredResult.cancel() })
  val fsRoot = new(FSRoot::class) {
    this.fsd = fsd
    this.root = root
    name = root.toString()
    status = FetchState.Initial
    updateRequestQueue = requestQueue
    scheduledForDelete = false
    hidden = false
    caseSensitivity = fsd.caseSensitivity
  }
  fsRoot.onDispose(kernel) { requestQueue.close() }
  return fsRoot
}

/**
 * Computed by reverse lookup on the parent attribute each time it is read, so it always reflects
 * the current database state.
 */
val FSDirectory.children: Set<FSEntry>
  get() = lookup(FSEntry::parent, this)

/**
 * Must normalise the name exactly as FSDirectory and createOrUpdateChild do, or lookups would miss
 * existing entries.
 */
fun FSDirectory.childByName(name: String): FSEntry? =
  lookupOne(FSEntry::key, eid to (if (caseSensitivity) name else name.lowercase()))

/**
 * Resolves a relative path, given as separate components, by repeated `childByName` calls
 **/
fun FSEntry.childByRelativePath(vararg pathComponents: String): FSEntry? {
  // Once a step yields null or a non-directory, every later step yields null. For example, ("a",
  // "b") on a file returns null.
  return pathComponents.fold<String, FSEntry?>(this) { acc, childName ->
    when (acc) {
      is FSDirectory -> acc.childByName(childName)
      else -> null
    }
  }
}

/**
 * Depth-first, files only: empty directories contribute nothing, and any other entry kind throws.
 */
fun FSEntry.descendants(): List<FSFile> = when (this) {
  is FSFile -> listOf(this)
  is FSDirectory -> children.flatMap { it.descendants() }
  else -> throw UnsupportedOperationException(this::class.toString())
}

/**
 * Finds only entries that have already been reified and never triggers a fetch. The non-local
 * returns exit with null at the first missing component or at a file in the middle of the path.
 */
fun entryByFileAddress(addr: FileAddress): FSEntry? {
  val fsd = addr.fsService() ?: return null
  val root = fsd.fsRoots().firstOrNull { it.root == addr.path.root } ?: return null
  return addr.path.components.fold<String, FSEntry>(root) { cur, p ->
    when (cur) {
      is FSDirectory -> cur.childByName(p) ?: return null
      else -> return null
    }
  }
}

/**
 * Walks up the parent links collecting names, then reverses them. For root/a/b the collected
 * ["b","a"] becomes ["a","b"]. The topmost entry must be an FSRoot linked to a service.
 */
fun FSEntry.fileAddress(): FileAddress {
  var current: FSEntry = this
  val path = mutableListOf<String>()
  while (true) {
    val parentEntry = current.parent
    if (parentEntry == null) {
      val root = current as? FSRoot
      val fsd = root?.fsd
      require(root != null && fsd != null) { "Root is not linked to FSD" }
      return fsd.fileAddress(ProtocolPath(root.root, path.reversed()))
    }
    else {
      path.add(current.name)
      current = parentEntry
    }
  }
}

/**
 * The receiver form: passes the address and watchContent, as doubleFetching, on to the plain form.
 */
suspend fun FileAddress.reifyFsEntry(watchContent: Boolean): FSEntry? = reifyFsEntry(this, watchContent)

/**
 * @param fileAddress the reified path
 * @param doubleFetching if true, directories on the path are marked with the `DoubleFetching` status instead of `Fetching`
 * @param timeout optional timeout for fetching response
 */
suspend fun reifyFsEntry(fileAddress: FileAddress, doubleFetching: Boolean, timeout: Duration? = null): FSEntry? {
  // A path with no components is the root itself, which is only ensured and never queued. A
  // non-root address whose parent() is null makes the whole call return null.
  return if (fileAddress.path == ProtocolPath(fileAddress.path.root, emptyList())) {
    // file system root
    val fsd = fileAddress.fsService()
              ?: error("Can't reify root $fileAddress: there is no FsService")
    change {
      ensureFSRoot(fsd, fileAddress.path.root)
    }
  }
  else fileAddress.parent()?.let { parentDirectory ->
    val parentDir = change {
      // Reifying the parent gives it a fetching status, which starts that directory's fetch loop,
      // and that loop serves the request queued below.
      reifyDirectoryPath(parentDirectory, doubleFetching)
    }

    // A child that is already known is returned at once. Otherwise the fetch loop completes the
    // deferred with the entry, or with null when the service reports no attributes for it.
    parentDir.childByName(fileAddress.name)
    ?: run {
      val deferredResult = CompletableDeferred<FSEntry?>()
      // The send suspends while 8192 requests are pending and throws if the directory's queue has
      // been closed.
      parentDir.updateRequestQueue.send(RequestUpdate(fileAddress.name, deferredResult))
      // With a timeout, null means either that time ran out or that the child does not exist; the
      // caller cannot tell which.
      if (timeout != null) {
        withTimeoutOrNull(timeout) {
          deferredResult.await()
        }
      }
      else {
        deferredResult.await()
      }
    }
  }
}

/**
 * @param dirAddress the reified path
 * @param doubleFetching if true, directories on the path are marked with the `DoubleFetching` status instead of `Fetching`
 */
fun ChangeScope.reifyDirectoryPath(dirAddress: FileAddress, doubleFetching: Boolean): FSDirectory =
  reifyDirectoryPath(dirAddress, doubleFetching) { _, _ -> }

/**
 * Generates a whole path up to the [dirAddress] (and including), along with marking all the intermediate directories with an appropriate loading state.
 * Returns the last directory of the reified [dirAddress].
 *
 * @param dirAddress the reified path
 * @param doubleFetching if true, directories on the path are marked with the `DoubleFetching` status instead of `Fetching`
 * @param postProcessor is invoked on each directory along the path, with `true` if the directory was newly created
 */
private fun ChangeScope.reifyDirectoryPath(
  dirAddress: FileAddress,
  doubleFetching: Boolean,
  postProcessor: (FSDirectory, Boolean) -> Unit,
): FSDirectory {
  val fsd = dirAddress.fsService()
            ?: error("Can't reify path $dirAddress: there is no FsService")

  // Becomes true right after a workspace-root directory is passed, so it affects only the deeper
  // components.
  var fetchingEnabledByAncestor = false
  val root: FSDirectory = ensureFSRoot(fsd, dirAddress.path.root)
  return dirAddress.path.components.fold(root) { dir, p: String ->
    val next = dir.childByName(p)?.let { child ->
      if (child !is FSDirectory) error("$child ($dirAddress) is not a directory")
      // An existing directory below a workspace root is only ever raised to DoubleFetching.
      // Without doubleFetching, its status is left untouched here.
      if (fetchingEnabledByAncestor && doubleFetching && child.status != FetchState.DoubleFetching) {
        child.status = FetchState.DoubleFetching
      }
      postProcessor(child, false)
      child
    } ?: run {
      // New directories above a workspace root stay Initial. For example, with /ws as a workspace
      // root, reifying /ws/a/b with plain fetching creates "a" as Fetching.
      val loadingStatus = when {
        fetchingEnabledByAncestor -> if (doubleFetching) FetchState.DoubleFetching else FetchState.Fetching
        else -> FetchState.Initial
      }
      // A new directory inherits its parent's hidden flag and case sensitivity, because no file
      // info is available at this point.
      val child = FSDirectory(dir, p, dir.hidden, dir.caseSensitivity, loadingStatus)
      postProcessor(child, true)
      child
    }
    // once a workspace root is passed, deeper directories are marked for fetching
    if (lookupOne(FSWorkspaceRoot::directory, next) != null) {
      fetchingEnabledByAncestor = true
    }
    next
  }.also {
    // The last directory always receives the requested status, even replacing DoubleFetching with
    // Fetching. With no components, that directory is the root.
    it.status = if (doubleFetching) FetchState.DoubleFetching else FetchState.Fetching
  }
}

/**
 * Marks an existing directory as fetching (or double fetching), unless it already has that status
 * or, for plain fetching, the double fetching one.
 */
suspend fun scheduleFetching(entry: FSDirectory, doubleFetching: Boolean) =
  change {
    // The directory may have been deleted before this change runs; writing to it then is skipped.
    if (exists(entry)) {
      // Plain fetching never lowers DoubleFetching. For example, DoubleFetching with
      // doubleFetching=false stays as it is, while Fetching with doubleFetching=true becomes
      // DoubleFetching.
      if (!doubleFetching &&
          entry.status != FetchState.Fetching &&
          entry.status != FetchState.DoubleFetching ||
          doubleFetching &&
          entry.status != FetchState.DoubleFetching) {
        entry.status = if (doubleFetching) FetchState.DoubleFetching else FetchState.Fetching
      }
    }
  }

internal fun ChangeScope.createOrUpdateChild(childInfo: FileInfo, parentDir: FSDirectory): FSEntry {
  val child = parentDir.childByName(childInfo.name)
  // A DoubleFetching parent pushes fetching down one extra level. Its children get Fetching, and
  // when those are listed their own children stay Initial, because the parent is then only
  // Fetching.
  val shouldFetchChild = parentDir.status == FetchState.DoubleFetching
  if (shouldFetchChild && (child as? FSDirectory)?.status == FetchState.Initial) {
    (child as FSDirectory).status = FetchState.Fetching
  }
  // Clearing the mark keeps a child that appears in this listing from being treated as scheduled
  // for deletion.
  child?.scheduledForDelete = false
  return if (child == null) {
    if (childInfo.isDirectory) {
      val fetchState = if (shouldFetchChild) FetchState.Fetching else FetchState.Initial
      // When attributes are missing, the directory defaults to not hidden and case-sensitive.
      FSDirectory(parentDir, childInfo.name, childInfo.attributes?.isHidden ?: false,
                  childInfo.attributes?.caseSensitivity ?: true, fetchState)
    }
    else {
      // Same key rule as for directories, so files and directories share one name space under a
      // parent.
      val key = parentDir.eid to (if (parentDir.caseSensitivity) childInfo.name else childInfo.name.lowercase())
      new(FSFile::class) {
        name = childInfo.name
        parent = parentDir
        this.key = key
        hidden = childInfo.attributes?.isHidden ?: false
        scheduledForDelete = false
      }
    }
  }
  else {
    // Under a case-insensitive parent the match can differ only in case. The stored name then
    // takes the listed spelling ("readme" becomes "README") while the key stays the same.
    if (childInfo.name != child.name) {
      child.name = childInfo.name
    }
    child
  }
}

private val logger: KLogger by lazy {
  logger<FSEntry>()
}

suspend fun removeProjectRoot(fileAddress: FileAddress) {
  // Does nothing when no workspace root service is available.
  WorkspaceRootService.workspaceRootService()?.removeWorkspaceRoot(fileAddress)
}

fun ChangeScope.addProjectRoot(root: SharedWorkspaceRootEntity) {
  val address = root.dirAddress
  logger.trace { "$kernel add project root: $address (${root.uid})" }
  // Reifying with doubleFetching gives the root directory DoubleFetching, so its immediate
  // subdirectories are listed as well.
  val dir = reifyDirectoryPath(address, true)
  // A directory that is already a workspace root is not added a second time.
  if (lookup(FSWorkspaceRoot::directory, dir).isNotEmpty()) return
  val newRoot = new(FSWorkspaceRoot::class) {
    sharedWorkspaceRoot = root
    directory = dir
  }
  // The WorkspaceTree is created on the first added root.
  val tree = byEntityType(WorkspaceTree::class).singleOrNull() ?: new(WorkspaceTree::class)
  tree.roots = tree.roots + newRoot
}

suspend fun openFilesInLocalWorkspace(openLocalWorkspace: OpenLocalWorkspace): List<Path> {
  val paths = openLocalWorkspace.resolvedPaths()
  val roots = openLocalWorkspace.directories()
  if (paths.isNotEmpty()) {
    spannedScope("open project directory") {
      for (file in paths) {
        if (!file.exists()) {
          // a missing file is created when its parent directory exists
          val created = file.parent?.exists() == true && runCatching { file.createFile() }.isSuccess
          if (!created) {
            logger.warn { "Cannot open $file. File doesn't exist" }
            continue
          }
        }
        // toRealPath resolves links and throws for paths that do not exist; runInterruptible lets
        // this blocking call be cancelled.
        val protocolPath = ProtocolPath.of(runInterruptible { file.toRealPath().toString() }, Os.local())
        val fileAddress = FileAddress(application.hostId, protocolPath)
        // Directories become workspace roots, and any other path is opened as a file.
        if (Files.isDirectory(file)) {
          spannedScope("Add Project Root") {
            WorkspaceRootService.workspaceRootService()?.addWorkspaceRoot(fileAddress)
          }
        }
        else {
          spannedScope("Navigate to initial file") {
            navigateToLocalWorkspaceFile(fileAddress)
          }
        }
      }
    }
  }
  // Suspends until some window has been focused, because everything below edits that window.
  val window = waitForNotNull { lastFocusedWindowOrNull() }
  if (roots.isNotEmpty()) {
    change {
      window.leftPanel.visible = true
    }
  }
  else {
    // The workspace is marked initialized here only when no directory was opened.
    change { markWorkspaceInitialized(this) }
  }
  val workspaceId = maybeCurrentWorkspace()?.workspaceId
  if (workspaceId == null) {
    logger.warn { "Could not report workspaceId of open file/folder request because WorkspaceEntity is absent" }
  }
  else {
    // Having more paths than directories is read as meaning at least one file was requested. For
    // example, 3 paths with 1 directory logs both FILE and FOLDER.
    if (paths.size > roots.size) {
      LifecycleReports.OPEN_REQUEST_EVENT.log(workspaceId.uid.id, OpenRequestType.FILE)
    }
    if (roots.isNotEmpty()) {
      LifecycleReports.OPEN_REQUEST_EVENT.log(workspaceId.uid.id, OpenRequestType.FOLDER)
    }
  }
  change {
    window.recentWorkspacesActiveItem = openLocalWorkspace.emptyStateActiveItem
  }
  return roots
}

fun ChangeScope.watchFsDirectories() {
  worker("watch fs dirs") {
    launchOnEachEntity<FSDirectory> { directory ->
      directory.onStatuses(FetchState.Fetching, FetchState.DoubleFetching) {
        // The channel reports only later status changes, and each one makes fetchDirectory list
        // the directory again.
        fetchDirectory(directory, onStatusesChanged(directory))
      }
    }
  }
}

internal suspend fun CoroutineScope.onStatusesChanged(directory: FSDirectory): ReceiveChannel<Unit> =
  queryAsFlow { directory.status }.conflate().drop(1).map { }.produceIn(this)

internal suspend fun FSDirectory.onStatuses(vararg statuses: FetchState, body: suspend CoroutineScope.() -> Unit) {
  queryAsFlow { status }.conflate().collect {
    // Runs body for each observed status through tryWithCondition, with the predicate that the
    // status is one of statuses.
    tryWithCondition({ status in statuses }) { body() }
  }
}

internal suspend fun propagateFetching(directory: FSDirectory) {
  track {
    // Acts only when the directory has exactly one child and that child is a directory; the filter
    // below keeps only the Initial cases.
    val child = directory.children.singleOrNull() as? FSDirectory
    child to child?.status
  }.filter { it.value.second == FetchState.Initial }
    .conflate()
    .collect {
      change { it.value.first?.status = FetchState.Fetching }
    }
}

/**
 * Perform a directory fetch
 */
internal suspend fun fetchDirectory(directory: FSDirectory, fetchingChanged: ReceiveChannel<Unit>) {
  val dirAddress = directory.fileAddress()
  val updateRequestQueue = directory.updateRequestQueue
  fetchingChanged.consume {
    val fsService = dirAddress.fsService()
                    ?: error("Cannot find fs service for $dirAddress")
    val watchService = dirAddress.watchService()
                       ?: error("Cannot find watch service for $dirAddress")

    suspend fun update() {
      val path = dirAddress.path
      // A failed listing is treated as an empty one and still goes through fileInfoChange.
      val maybeFileInfos = fsService.listDirectory(path, true).getOrNull()
      val fileInfos = maybeFileInfos ?: emptyList()
      change {
        fileInfoChange(fileInfos, directory, dirAddress)
      }
    }

    // If watching fails, the status becomes FetchFailed and the loop never starts, so queued
    // requests stay unanswered.
    val watchEvents = tryWatch(watchService, dirAddress, directory) ?: return
    watchEvents.consume {
      // The first listing runs only after the watch exists, so changes made while it runs also
      // arrive as events.
      update()
      // Loops until a branch returns false, which happens when the request queue or the status
      // channel is closed.
      whileSelect {
        updateRequestQueue.onReceiveCatching { requested ->
          if (requested.isSuccess) {
            val request = requested.getOrThrow()
            val childFileAddress = directory.fileAddress().child(request.childName)
            // Asks the service about this single child instead of listing the whole directory
            // again.
            val fileInfo = fsService.fileAttributesOrNull(childFileAddress.path)
            val result = fileInfo?.let {
              change {
                fsEntryChange(childFileAddress, it, directory)
              }
            }
            request.deferredResult.complete(result)
            true
          }
          else false
        }
        fetchingChanged.onReceiveCatching {
          if (it.isSuccess) {
            // Each status change while the loop runs triggers a full relisting.
            update()
            true
          }
          else false
        }
        watchEvents.onReceiveCatching received@{ received ->
          if (received.isSuccess) {
            // drain the events that are already pending into one batch
            val events = arrayListOf(received.getOrThrow())
            // tryReceive fails as soon as nothing is pending, which ends the drain.
            while (true) events.add(watchEvents.tryReceive().getOrNull() ?: break)
            kernel().let { kernel -> logger.trace { "$kernel observes fs events: $events" } }
            val changesByPath = events.map { event ->
              if (event is FsEvent.Rescan) {
                // A rescan of this directory ends the batch with a full relisting, which discards
                // the other drained events.
                if (event.path == dirAddress.path) {
                  update()
                  return@received true
                }
                // refresh only a subcontent of the `directory`
                val fileInfo = fsService.fileAttributesOrNull(event.path)
                if (fileInfo != null) {
                  // A rescan of a path inside the directory becomes Changed or Removed, depending
                  // on whether attributes are found.
                  FsEvent.Changed(event.path, fileInfo.isDirectory)
                }
                else {
                  FsEvent.Removed(event.path)
                }
              }
              else event
            }
            change {
              batchChange(changesByPath, dirAddress, directory)
            }
            true
          }
          else {
            // A receive that failed with a cause rethrows it; a plain close just ends the loop.
            received.exceptionOrNull()?.let { throw it }
            false
          }
        }
      }
    }
  }
}

private suspend fun tryWatch(watchService: WatchService, dirAddress: FileAddress, directory: FSDirectory): ReceiveChannel<FsEvent>? =
  try {
    watchService.watch(dirAddress.path, Int.MAX_VALUE)
  }
  catch (e: RpcException) {
    logger.warn { "Cannot watch $dirAddress: ${e.message}" }
    change {
      directory.status = FetchState.FetchFailed("failed to watch")
    }
    null
  }

fun ChangeScope.watchExternalLibraries() {
  worker("watch external libraries") {
    launchOnEachEntity<SharedExternalLibraryRootEntity> { library ->
      change {
        // Each external library root is reified with double fetching, so its directory and
        // immediate subdirectories are listed.
        reifyDirectoryPath(library.dirAddress, true)
      }
    }
  }
}

internal fun ChangeScope.processDeletedFileEvent(fileAddress: FileAddress) {
  // Only deletes an entry that is already reified; for an unknown address it does nothing.
  entryByFileAddress(fileAddress)?.let { delete(it) }
}
