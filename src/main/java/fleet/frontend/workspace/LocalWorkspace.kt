package fleet.frontend.workspace

interface LocalWorkspace : Workspace, Comparable<LocalWorkspace> {
  var onDelete: (suspend () -> Unit)?

  var running: Boolean

  var locations: List<String>

  // Running workspaces come first, then the most recently loaded; unloaded ones go last
  override fun compareTo(other: LocalWorkspace): Int {
    // false sorts before true, so negating puts running first: running against stopped gives -1.
    val runningResult = -this.running.compareTo(other.running)
    return when {
      runningResult != 0 -> runningResult
      this.loadedDate == null -> if (other.loadedDate == null) 0 else 1
      other.loadedDate == null -> -1
      else -> -this.loadedDate!!.compareTo(other.loadedDate!!)
    }
  }
}
