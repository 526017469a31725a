/*
 * Creates or reuses the database entity for a user: an entity already found by user id is reset in
 * place, otherwise a durable entity is registered under the given id and filled in. Both paths end
 * in initUser, which sets the name, the first and last seen times and the gone flag.
 */
package fleet.frontend.user

import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.ensureMutable
import com.jetbrains.rhizomedb.lookupOne
import com.jetbrains.rhizomedb.mutate
import com.jetbrains.rhizomedb.new

import fleet.api.UserId
import fleet.common.user.UserEntity
import fleet.kernel.ChangeScope
import fleet.kernel.CreateDurableEntity
import fleet.kernel.uidAttribute
import fleet.rpc.client.ClientId
import fleet.util.Random

import java.time.Instant

fun createUserEntity(userId: UserId, clientId: ClientId, entityEID: Long): UserEntity {
  // Reuse the entity already registered for this user id, refreshing its state
  lookupOne(UserEntity::userId, userId)?.let { user: UserEntity ->
    return initUser(user)
  }

  return with(DbContext.threadBound.ensureMutable()) {
    // Registers the entity id as durable, keyed by the user id's uid, before new() fills in its
    // attributes.
    mutate(CreateDurableEntity(entityEID,
                               uidAttribute(),
                               userId.uid,
                               Random.nextLong(),
                               null))

    new(entityEID, UserEntity::class) {
      this.userId = userId
      this.clientId = clientId
      initUser(this)
    }
  }
}

private fun initUser(user: UserEntity): UserEntity {
  // One timestamp feeds both fields, so every fresh or reused user has firstSeenUTC equal to
  // lastSeenUTC.
  val currentTime = Instant.now().toEpochMilli()
  user.username = defaultUserName
  user.firstSeenUTC = currentTime
  user.lastSeenUTC = currentTime
  user.gone = false
  return user
}

val defaultUserName: String
  get() = System.getProperty("user.name")

fun ChangeScope.initHostUser() {
  val userEntity = currentUser()
  shared {
    new(HostUserEntity::class) {
      user = userEntity
    }
  }
}
