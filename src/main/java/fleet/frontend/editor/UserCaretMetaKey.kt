/*
 * Caret metadata key whose values are UserEntity instances.
 */
package fleet.frontend.editor

import andel.editor.CaretMetaKey

import fleet.common.user.UserEntity

object UserCaretMetaKey : CaretMetaKey<UserEntity>
