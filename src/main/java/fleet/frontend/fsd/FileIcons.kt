/*
 * Maps media types to file-type theme icons and resolves an icon for a file descriptor, a file
 * address, a document or a bare file name. The registration function fills the media-type icon
 * table inside a change scope, and the lookups read whatever has been registered. Resolution
 * narrows step by step: a descriptor becomes an address or a document, an address becomes its
 * linked document when one exists, a document is tried by media type and then by title, and a name
 * is tried through its detected media types. Whenever nothing matches, the plain text-file icon is
 * returned.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.lookupOne

import fleet.api.FileAddress
import fleet.api.FileDescriptor
import fleet.api.name
import fleet.api.workspace.document.MediaType
import fleet.common.document.DocumentEntity
import fleet.common.document.DocumentFileEntity
import fleet.common.document.mediaType
import fleet.common.document.title
import fleet.common.language.detectMediaType
import fleet.frontend.icons.IconKeys
import fleet.frontend.language.icons
import fleet.frontend.language.registerMediaTypeIcon
import fleet.kernel.ChangeScope

import noria.model.ThemeKey

// The registrations and lookups below pass the receiver as the first argument.
private fun registerMediaTypeIcon(changeScope: ChangeScope, mediaType: MediaType, icon: ThemeKey<String>) =
  changeScope.registerMediaTypeIcon(mediaType, icon)

/**
 * Returns all icons registered for the media type; every caller here uses only the first entry.
 */
private fun icons(mediaType: MediaType): List<ThemeKey<String>> = mediaType.icons()

/**
 * Must run inside a change scope for these media types to resolve to icons in the lookups below.
 * Several media types share one icon, such as the docker, gradle and ruby entries, and entries
 * that differ only in their third argument each need their own registration.
 */
fun ChangeScope.fileIconsExt() {
  registerMediaTypeIcon(this, MediaType("text", "plain"), IconKeys.FileTypes.textFile)
  registerMediaTypeIcon(this, MediaType("text", "x-markdown"), IconKeys.FileTypes.markdown)
  registerMediaTypeIcon(this, MediaType("text", "gitignore"), IconKeys.FileTypes.gitignore)
  registerMediaTypeIcon(this, MediaType("text", "makefile"), IconKeys.FileTypes.makefile)
  registerMediaTypeIcon(this, MediaType("text", "editorconfig", "properties"), IconKeys.FileTypes.config)
  registerMediaTypeIcon(this, MediaType("text", "license"), IconKeys.FileTypes.markdown)
  registerMediaTypeIcon(this, MediaType("text", "docker-compose", "yml"), IconKeys.FileTypes.docker)
  registerMediaTypeIcon(this, MediaType("text", "docker-compose-override", "yml"), IconKeys.FileTypes.docker)
  registerMediaTypeIcon(this, MediaType("text", "gradle", "groovy"), IconKeys.FileTypes.gradle)
  registerMediaTypeIcon(this, MediaType("text", "gradle", "kts"), IconKeys.FileTypes.gradle)
  registerMediaTypeIcon(this, MediaType("text", "asm"), IconKeys.FileTypes.asm)
  registerMediaTypeIcon(this, MediaType("text", "csv"), IconKeys.FileTypes.csv)
  registerMediaTypeIcon(this, MediaType("text", "dart"), IconKeys.FileTypes.dart)
  registerMediaTypeIcon(this, MediaType("text", "ex"), IconKeys.FileTypes.elixir)
  registerMediaTypeIcon(this, MediaType("text", "exs"), IconKeys.FileTypes.elixir)
  registerMediaTypeIcon(this, MediaType("text", "elm"), IconKeys.FileTypes.elm)
  registerMediaTypeIcon(this, MediaType("text", "haml"), IconKeys.FileTypes.haml)
  registerMediaTypeIcon(this, MediaType("text", "haskell"), IconKeys.FileTypes.haskell)
  registerMediaTypeIcon(this, MediaType("text", "jl"), IconKeys.FileTypes.julia)
  registerMediaTypeIcon(this, MediaType("text", "lua"), IconKeys.FileTypes.lua)
  registerMediaTypeIcon(this, MediaType("text", "pom"), IconKeys.FileTypes.maven)
  registerMediaTypeIcon(this, MediaType("text", "pl"), IconKeys.FileTypes.perl)
  registerMediaTypeIcon(this, MediaType("application", "pdf"), IconKeys.FileTypes.pdf)
  registerMediaTypeIcon(this, MediaType("application", "zip"), IconKeys.FileTypes.zip)
  registerMediaTypeIcon(this, MediaType("text", "ps1"), IconKeys.FileTypes.powershell)
  registerMediaTypeIcon(this, MediaType("text", "r"), IconKeys.FileTypes.r)
  registerMediaTypeIcon(this, MediaType("text", "scala"), IconKeys.FileTypes.scala)
  registerMediaTypeIcon(this, MediaType("text", "swift"), IconKeys.FileTypes.swift)
  registerMediaTypeIcon(this, MediaType("text", "wasm"), IconKeys.FileTypes.wasm)
  registerMediaTypeIcon(this, MediaType("text", "yml"), IconKeys.FileTypes.yml)
  registerMediaTypeIcon(this, MediaType("text", "clj"), IconKeys.FileTypes.clojure)
  registerMediaTypeIcon(this, MediaType("text", "rb"), IconKeys.FileTypes.ruby)
  registerMediaTypeIcon(this, MediaType("text", "ruby"), IconKeys.FileTypes.ruby)
  registerMediaTypeIcon(this, MediaType("image", "svg", "xml"), IconKeys.FileTypes.image)
  registerMediaTypeIcon(this, MediaType("text", "ini"), IconKeys.FileTypes.config)
  registerMediaTypeIcon(this, MediaType("text", "properties"), IconKeys.FileTypes.config)
  registerMediaTypeIcon(this, MediaType("text", "bibtex"), IconKeys.FileTypes.tex)
  registerMediaTypeIcon(this, MediaType("text", "c"), IconKeys.FileTypes.c)
  registerMediaTypeIcon(this, MediaType("text", "groovy"), IconKeys.FileTypes.groovy)
  registerMediaTypeIcon(this, MediaType("text", "julia"), IconKeys.FileTypes.julia)
  registerMediaTypeIcon(this, MediaType("text", "latex"), IconKeys.FileTypes.tex)
  registerMediaTypeIcon(this, MediaType("text", "perl"), IconKeys.FileTypes.perl)
  registerMediaTypeIcon(this, MediaType("text", "perl6"), IconKeys.FileTypes.perl)
  registerMediaTypeIcon(this, MediaType("text", "pug"), IconKeys.FileTypes.pug)
  registerMediaTypeIcon(this, MediaType("text", "tex"), IconKeys.FileTypes.tex)
  registerMediaTypeIcon(this, MediaType("text", "coffeescript"), IconKeys.FileTypes.coffee)
  registerMediaTypeIcon(this, MediaType("text", "terraform"), IconKeys.FileTypes.terraform)
  registerMediaTypeIcon(this, MediaType("text", "dockerfile"), IconKeys.FileTypes.docker)
  registerMediaTypeIcon(this, MediaType("text", "json-with-comments"), IconKeys.FileTypes.json)
  registerMediaTypeIcon(this, MediaType("text", "sql"), IconKeys.FileTypes.db)

  // Six font subtypes, each under the font type, all share the font icon.
  for (ext in listOf("otf", "ttf", "eot", "woff", "woff2", "ufo")) registerMediaTypeIcon(this, MediaType("font", ext), IconKeys.FileTypes.font)

  // Fifteen raster image subtypes share the generic image icon; svg is registered separately above
  // with its third argument.
  for (ext in listOf("jpg", "jpeg", "webp", "apng", "avif", "jfif", "pjpeg", "pjp", "png", "bmp", "ico", "cur", "tif", "tiff", "gif"))
    registerMediaTypeIcon(this, MediaType("image", ext), IconKeys.FileTypes.image)

}

/**
 * The when is used as an expression with no else branch, so it must cover every descriptor kind
 * and a new kind needs a branch here.
 */
fun fileIcon(fileDescriptor: FileDescriptor): ThemeKey<String> {
  return when (fileDescriptor) {
    is FileDescriptor.Address -> fileIcon(fileDescriptor.fileAddress)
    is FileDescriptor.Document -> {
      // An unknown document id gives null here, and the text-file icon is then returned without
      // any attempt at name detection.
      val document = lookupOne(DocumentEntity::uid, fileDescriptor.documentId)
      if (document != null) {
        fileIcon(document)
      }
      else {
        // no document entity found for this id
        IconKeys.FileTypes.textFile
      }
    }
  }
}

/**
 * Prefers a document entity linked to this address, so its media type and title decide the icon;
 * only without one is the address's file name used.
 */
fun fileIcon(fileAddress: FileAddress): ThemeKey<String> {
  // Null when no file entity is stored for this address.
  val document = lookupOne(DocumentFileEntity::fileAddress, fileAddress)?.document
  return if (document != null) {
    fileIcon(document)
  }
  else {
    val fileName = fileAddress.name

    fileIcon(fileName)
  }
}

/**
 * Tries the document's own media type first, then its title treated as a file name; for example, a
 * document with no media type and the title notes.md is resolved by detection on that name.
 */
fun fileIcon(document: DocumentEntity): ThemeKey<String> {
  val documentMediaType = document.mediaType

  val documentIcon = if (documentMediaType != null) {
    // Only the first registered icon counts; a media type with no registrations gives null and
    // falls through to the title.
    icons(documentMediaType)?.firstOrNull()
  } else {
    null
  }

  return documentIcon ?: fileIcon(document.title)
}

/**
 * Detected media types are tried in the order returned, and the first one with any registered icon
 * wins; for example, if the first detected type has no icons but the second has two, the second's
 * first icon is used.
 */
fun fileIcon(fileName: String?): ThemeKey<String> {
  // The sequence keeps the search lazy, so icons are looked up only until a match is found.
  val mediaTypes = detectMediaType(fileName).asSequence()
  val icon = mediaTypes.firstNotNullOfOrNull { mediaType ->
    icons(mediaType).firstOrNull()
  }
  // An empty detection result, or one where no type has an icon, ends at the text-file icon.
  return icon ?: IconKeys.FileTypes.textFile
}
