// Stand-in for fleet.config: names of configuration files.
package fleet.config

/** `settings` -> `settings.json`. */
fun configFileName(name: String): String = "$name.json"
