/*
 * Reads and changes follow relations in the thread-bound database. Each relation links a following
 * user to a followed user, and is found by matching one attribute through lookupImpl. Lookups on
 * the following side treat more than one relation for a user as an error.
 * getOrCreateFollowRelation and unfollowAll create or delete entities, so they run as
 * SharedChangeScope extensions.
 */
package fleet.frontend.following

import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.impl.lookupImpl
import fleet.common.user.UserEntity
import fleet.frontend.user.currentUserOrNull
import fleet.kernel.SharedChangeScope

// Like singleOrNull, but more than one match is an error rather than null
private fun <T> Iterable<T>.singleOrNullOrThrowWithMessage(message : () -> String) : T? {
  var single : T? = null
  var found = false
  for (element in this) {
    // A second element throws at once, so no element after it is read. No elements returns null
    // and one returns that element.
    if (found) {
      // The message lambda runs only here, on failure.
      throw IllegalArgumentException("Collection contains more than one matching element: $single, $element ${message()}")
    }
    single = element
    found = true
  }
  return single
}

fun followedUser() : UserEntity? {
  val thisCurrentUser = currentUserOrNull()
  return if (thisCurrentUser != null) {
    val attribute = FollowRelationSharedEntity::following
    val relation = lookupImpl(
      DbContext.threadBound.impl,
      attribute,
      thisCurrentUser,
      FollowRelationSharedEntity::class
    ).singleOrNullOrThrowWithMessage { " searched prop $attribute and value $thisCurrentUser" } as FollowRelationSharedEntity?;
    // Null when the current user follows no one.
    relation?.followed;
  } else
    null;
}

fun hasFollowers() : Boolean {
  val thisCurrentUser = currentUserOrNull()
  return if (thisCurrentUser != null) {
    // True when any relation names the current user as followed. No current user gives false.
    lookupImpl(
      DbContext.threadBound.impl,
      FollowRelationSharedEntity::followed,
      thisCurrentUser,
      FollowRelationSharedEntity::class
    ).toCollection(HashSet())?.any()
    ?: false;
  } else
    false;
}

fun SharedChangeScope.getOrCreateFollowRelation(following : UserEntity) : FollowRelationSharedEntity {
  val attribute = FollowRelationSharedEntity::following
  val relation = lookupImpl(
    DbContext.threadBound.impl,
    attribute,
    following,
    FollowRelationSharedEntity::class
  ).singleOrNullOrThrowWithMessage { " searched prop $attribute and value $following" } as FollowRelationSharedEntity?
  return relation ?: new(FollowRelationSharedEntity::class) {
    this.following = following
  }
}

/**
 * Returns Unit when a relation was deleted and null when none existed.
 */
fun SharedChangeScope.unfollowAll(currentUser : UserEntity) : Unit? {
  val attribute = FollowRelationSharedEntity::following
  val relation = lookupImpl(
    DbContext.threadBound.impl,
    attribute,
    currentUser,
    FollowRelationSharedEntity::class
  ).singleOrNullOrThrowWithMessage { " searched prop $attribute and value $currentUser" } as FollowRelationSharedEntity?

  if (relation != null) {
    delete(relation)
    return Unit
  }
  return null
}
