package fleet.frontend.workspace

// Locations joined by ", " with the home directory shown as "~"; falls back to the display name when there are none.
fun LocalWorkspace.shortPathOrName(): String {
  val homeDirectory = System.getProperty("user.home")
  val prettyPrintedLocations = locations.let { locations ->
    if (homeDirectory != null)
      // A path "/home/u/src" becomes "~/src", while "/home/u" lacks the trailing slash and stays
      // as is.
      locations.map { path -> path.replace("$homeDirectory/", "~/") }
    else locations
  }.let { readableLocations ->
    readableLocations.joinToString(", ")
  }
  return if (prettyPrintedLocations.isEmpty()) displayName else prettyPrintedLocations
}

/**
 * Same shortening as shortPathOrName, but returns an empty string when there are no locations.
 */
fun LocalWorkspace.shortPath(): String {
  val homeDirectory = System.getProperty("user.home")
  val prettyPrintedLocations = locations.let { locations ->
    if (homeDirectory != null)
      locations.map { path -> path.replace("$homeDirectory/", "~/") }
    else locations
  }.let { readableLocations ->
    readableLocations.joinToString(", ")
  }
  return prettyPrintedLocations
}
