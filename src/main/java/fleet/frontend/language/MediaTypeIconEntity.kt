/*
 * Declares a database entity pairing a media type with a themed icon key, indexed by media type.
 */
package fleet.frontend.language

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.RetractableEntity

import fleet.api.workspace.document.MediaType

import noria.model.ThemeKey

interface MediaTypeIconEntity : Entity , RetractableEntity {
  @Indexed
  var mediaType: MediaType

  var icon: ThemeKey<String>
}
