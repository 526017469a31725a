/*
 * Read helpers for the current user and host status. Every lookup of the current user goes through
 * checkNotSharedScope, which bumps the probe counter when the thread-bound database context is
 * mutable, so reading the user there also writes to the entity.
 */
@file:JvmName("CurrentUserEntityKt")

package fleet.frontend.user

import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.Mut
import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.impl.lookupImpl
import com.jetbrains.rhizomedb.singleton
import fleet.common.user.UserEntity

fun CurrentUserEntity.checkNotSharedScope(): CurrentUserEntity = this.also {
  if (DbContext.threadBound.impl is Mut) {
    // bump the probe when accessed from a mutable db context, see CurrentUserEntity.probe
    probe = probe.plus(1)
  }
}

fun currentUser(): UserEntity {
  return singleton(CurrentUserEntity::class).checkNotSharedScope().user
}

fun currentUserOrNull(): UserEntity? {
  // Null when the type has no entity or more than one.
  return byEntityType(CurrentUserEntity::class).singleOrNull()?.checkNotSharedScope()?.user
}

fun currentUserIsHost(): Boolean {
  return currentUserOrNull()?.isHost() ?: false
}

fun UserEntity.isHost(): Boolean {
  val isHostQuery = lookupImpl(DbContext.threadBound.impl, HostUserEntity::user, this, HostUserEntity::class)
  return isHostQuery.toCollection(HashSet()).isNotEmpty()
}
