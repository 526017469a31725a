/*
 * Declares a theme's database entity: an indexed theme id, a name and an editable flag.
 */
package fleet.frontend.theme

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Indexed
import fleet.dock.api.ThemeId

interface ThemeEntity: Entity {
  @Indexed
  var themeId: ThemeId
  var name: String
  var isEditable: Boolean
}
