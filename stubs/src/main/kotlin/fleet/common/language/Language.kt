// Stand-in for fleet.common.language: the media-type registry. Definitions and file-name matchers are entities the
// project (and, at start, the platform and its absent language plug-ins for the common file kinds) registers;
// detection answers from them.
package fleet.common.language

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.lookup
import fleet.api.workspace.document.LanguageId
import fleet.api.workspace.document.MediaType
import fleet.frontend.icons.IconKeys
import fleet.frontend.language.registerMediaType
import fleet.kernel.ChangeScope
import kotlinx.serialization.Serializable

@Serializable
sealed class FileNameMatcher {
  abstract fun matches(fileName: String): Boolean
  @Serializable data class Extension(val extension: String) : FileNameMatcher() {
    override fun matches(fileName: String) = fileName.endsWith(".$extension", ignoreCase = true)
  }
  @Serializable data class Name(val fileName: String) : FileNameMatcher() {
    override fun matches(fileName: String) = fileName == this.fileName
  }
}

interface MediaTypeDefinitionEntity : Entity {
  @Indexed var mediaType: MediaType
  var languageId: LanguageId?
  var displayName: String?
  var settingsContextName: String?
  var internal: Boolean
  var priority: Int
}

interface MediaTypeFileNameDetectionSharedEntity : Entity {
  var fileNameMatcher: FileNameMatcher
  var mediaType: MediaType
  var priority: Int
}

fun ChangeScope.registerMediaTypeDefinition(
  vararg fileNameMatchers: FileNameMatcher,
  mediaType: MediaType,
  languageId: LanguageId? = null,
  displayName: String? = null,
  settingsContextName: String? = null,
  internal: Boolean = false,
  priority: Int = 100,
) {
  new(MediaTypeDefinitionEntity::class) {
    this.mediaType = mediaType
    this.languageId = languageId
    this.displayName = displayName
    this.settingsContextName = settingsContextName
    this.internal = internal
    this.priority = priority
  }
  fileNameMatchers.forEach { m ->
    new(MediaTypeFileNameDetectionSharedEntity::class) {
      fileNameMatcher = m
      this.mediaType = mediaType
      this.priority = priority
    }
  }
}

/** The media types registered for [fileName], highest priority first (exact names before extensions). */
fun detectMediaType(fileName: String?): List<MediaType> {
  if (fileName == null) return emptyList()
  return byEntityType(MediaTypeFileNameDetectionSharedEntity::class)
    .filter { it.fileNameMatcher.matches(fileName) }
    .sortedWith(compareByDescending<MediaTypeFileNameDetectionSharedEntity> { it.fileNameMatcher is FileNameMatcher.Name }.thenByDescending { it.priority })
    .map { it.mediaType }.distinct()
}

fun getDefinitions(mediaType: MediaType): List<MediaTypeDefinitionEntity> =
  lookup(MediaTypeDefinitionEntity::mediaType, mediaType).sortedByDescending { it.priority }

fun lookupUniqueMediaTypes(): Set<MediaType> = byEntityType(MediaTypeDefinitionEntity::class).mapTo(LinkedHashSet()) { it.mediaType }

/**
 * The platform's definitions of the common file kinds: their names or extensions, media type, language and settings
 * context. Registered once at start. A language that brings its own icon in the project's icon set registers it
 * through the front end's `registerMediaType`, as a language plug-in does.
 */
fun ChangeScope.registerCommonMediaTypes() {
  val pluginIcons = with(IconKeys.FileTypes) {
    mapOf("kotlin" to Kotlin, "java" to Java, "python" to Python, "json" to json, "xml" to Xml, "html" to Html, "css" to Css,
          "javascript" to Javascript, "typescript" to Typescript, "go" to Go, "rust" to Rust, "cpp" to Cpp, "shell" to Shell,
          "toml" to Toml)
  }
  fun ext(vararg e: String) = e.map { FileNameMatcher.Extension(it) }.toTypedArray()
  fun language(mediaType: MediaType, language: String, displayName: String, vararg matchers: FileNameMatcher) =
    registerMediaType(*matchers, mediaType = mediaType, languageId = LanguageId(language), icon = pluginIcons[language],
                      displayName = displayName, settingsContextName = language)

  language(MediaType("text", "plain"), "text", "Plain Text", *ext("txt", "text", "log"))
  language(MediaType("text", "kotlin"), "kotlin", "Kotlin", *ext("kt", "kts"))
  language(MediaType("text", "java"), "java", "Java", *ext("java"))
  language(MediaType("text", "python"), "python", "Python", *ext("py", "pyi"))
  language(MediaType("text", "json"), "json", "JSON", *ext("json"))
  language(MediaType("text", "json-with-comments"), "jsonc", "JSON with Comments", *ext("jsonc", "json5"))
  language(MediaType("text", "x-markdown"), "markdown", "Markdown", *ext("md", "markdown"))
  language(MediaType("text", "yml"), "yaml", "YAML", *ext("yml", "yaml"))
  language(MediaType("text", "xml"), "xml", "XML", *ext("xml"))
  language(MediaType("text", "html"), "html", "HTML", *ext("html", "htm"))
  language(MediaType("text", "css"), "css", "CSS", *ext("css"))
  language(MediaType("text", "javascript"), "javascript", "JavaScript", *ext("js", "mjs", "cjs"))
  language(MediaType("text", "typescript"), "typescript", "TypeScript", *ext("ts"))
  language(MediaType("text", "go"), "go", "Go", *ext("go"))
  language(MediaType("text", "rust"), "rust", "Rust", *ext("rs"))
  language(MediaType("text", "c"), "c", "C", *ext("c", "h"))
  language(MediaType("text", "cpp"), "cpp", "C++", *ext("cpp", "cc", "cxx", "hpp"))
  language(MediaType("text", "ruby"), "ruby", "Ruby", *ext("rb"))
  language(MediaType("text", "x-shellscript"), "shell", "Shell Script", *ext("sh", "bash", "zsh"))
  language(MediaType("text", "properties"), "properties", "Properties", *ext("properties"))
  language(MediaType("text", "ini"), "ini", "INI", *ext("ini"))
  language(MediaType("text", "toml"), "toml", "TOML", *ext("toml"))
  language(MediaType("text", "sql"), "sql", "SQL", *ext("sql"))
  language(MediaType("text", "csv"), "csv", "CSV", *ext("csv"))
  language(MediaType("text", "groovy"), "groovy", "Groovy", *ext("groovy"))
  language(MediaType("text", "scala"), "scala", "Scala", *ext("scala"))
  language(MediaType("text", "swift"), "swift", "Swift", *ext("swift"))
  language(MediaType("text", "dart"), "dart", "Dart", *ext("dart"))
  language(MediaType("text", "lua"), "lua", "Lua", *ext("lua"))
  language(MediaType("text", "r"), "r", "R", *ext("r"))
  language(MediaType("text", "perl"), "perl", "Perl", *ext("pl", "pm"))
  language(MediaType("text", "haskell"), "haskell", "Haskell", *ext("hs"))
  language(MediaType("text", "julia"), "julia", "Julia", *ext("jl"))
  language(MediaType("text", "clj"), "clojure", "Clojure", *ext("clj"))
  language(MediaType("text", "ex"), "elixir", "Elixir", *ext("ex"))
  language(MediaType("text", "exs"), "elixir", "Elixir Script", *ext("exs"))
  language(MediaType("text", "elm"), "elm", "Elm", *ext("elm"))
  language(MediaType("text", "tex"), "latex", "LaTeX", *ext("tex"))
  language(MediaType("text", "bibtex"), "bibtex", "BibTeX", *ext("bib"))
  language(MediaType("text", "ps1"), "powershell", "PowerShell", *ext("ps1"))
  language(MediaType("text", "coffeescript"), "coffeescript", "CoffeeScript", *ext("coffee"))
  language(MediaType("text", "terraform"), "terraform", "Terraform", *ext("tf"))
  language(MediaType("text", "dockerfile"), "dockerfile", "Dockerfile", FileNameMatcher.Name("Dockerfile"))
  language(MediaType("text", "makefile"), "makefile", "Makefile", FileNameMatcher.Name("Makefile"))
  language(MediaType("text", "gitignore"), "ignore", "Ignore File", FileNameMatcher.Name(".gitignore"))
  registerMediaTypeDefinition(FileNameMatcher.Name(".editorconfig"), mediaType = MediaType("text", "editorconfig", "properties"),
                              displayName = "EditorConfig")
  registerMediaTypeDefinition(*ext("gradle"), mediaType = MediaType("text", "gradle", "groovy"), displayName = "Gradle")
  registerMediaTypeDefinition(*ext("svg"), mediaType = MediaType("image", "svg", "xml"), displayName = "SVG")
  for (e in listOf("png", "jpg", "jpeg", "gif", "bmp", "ico", "webp", "tif", "tiff")) {
    registerMediaTypeDefinition(*ext(e), mediaType = MediaType("image", e), displayName = e.uppercase() + " Image")
  }
  for (e in listOf("otf", "ttf", "woff", "woff2")) registerMediaTypeDefinition(*ext(e), mediaType = MediaType("font", e), displayName = e.uppercase() + " Font")
  registerMediaTypeDefinition(*ext("pdf"), mediaType = MediaType("application", "pdf"), displayName = "PDF")
  registerMediaTypeDefinition(*ext("zip", "jar"), mediaType = MediaType("application", "zip"), displayName = "ZIP Archive")
}
