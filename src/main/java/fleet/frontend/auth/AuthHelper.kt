/*
 * Answers credential requests from a running process by sending a username or password down an
 * input channel, or a Terminate or Kill command down a control channel when nothing can be
 * supplied. Stored values come from keychainBackend and from GitServiceUser entities keyed by
 * hostname. When a window exists and nothing usable is stored, a dialog is opened through
 * kernel.changeAsync. Its GitCredentialsCallback later saves what the user entered and forwards it
 * on the same channels.
 */
package fleet.frontend.auth

import com.jetbrains.rhizomedb.lookupOne
import fleet.api.ProcessCommand
import fleet.frontend.frontendDbStorageKey
import fleet.frontend.icons.IconKeys
import fleet.frontend.layout.WindowEntity
import fleet.frontend.notifications.commonCategory
import fleet.frontend.notifications.createSimpleNotification
import fleet.kernel.ChangeScope
import fleet.kernel.Kernel
import fleet.kernel.change
import kotlinx.coroutines.channels.SendChannel
import noria.ui.text.uiText

/**
 * tried is filled by getPassword and never cleared, so each KeychainEntry is answered from the
 * keychain at most once per AuthHelper.
 */
class AuthHelper(val kernel: Kernel, val window : WindowEntity?, var tried : MutableMap<KeychainEntry,String> = mutableMapOf()) {

  class GitCredentialsCallback(
    private val connectionString: String,
    private val serviceAccountForJustPasswordRequests : String?,
    private val inputChannel: SendChannel<String>,
    private val control : SendChannel<ProcessCommand>,
    private val passwordService: String = connectionString
  ) {
    /**
     * With a username, the host's GitServiceUser is updated or created, the password is stored,
     * and only the username is sent. Without one, the password itself is sent.
     */
    suspend fun onCredentials(username: String?, password: String) {
      if (username != null) {
        change {
          (lookupOne(GitServiceUser::serviceHostname, connectionString))?.let {
            it.gitUsername = username
          } ?: new(GitServiceUser::class) {
            gitUsername = username
            serviceHostname = connectionString
            storageKey = frontendDbStorageKey
          }
        }
        // These are the same keys getFullAccount reads, so the next request for this host finds
        // both the user and the password.
        keychainBackend.setPassword(passwordHttpsService(connectionString), username, password)
        inputChannel.send(username)
      }
      else {
        if (serviceAccountForJustPasswordRequests != null) {
          // Stored under the password service (the raw service name unless one is given) and the
          // request's account, the same keys getPassword and getPasswordForEnteredLogin read.
          keychainBackend.setPassword(passwordService, serviceAccountForJustPasswordRequests, password)
          inputChannel.send(password)
        }
        else {
          AuthPrompt.logger.error { "no username in dialog and nothing provided with request. Plugin error? password not saved" }
          // The password is still forwarded so the waiting process gets an answer, but nothing is
          // saved.
          inputChannel.send(password)
        }
      }
    }

    suspend fun onCancel() {
      // Cancelling ends the process rather than sending an empty answer.
      control.send(ProcessCommand.Terminate)
    }
  }

  suspend fun getPassword(
    keychainEntry: KeychainEntry,
    inputChannel: SendChannel<String>,
    control: SendChannel<ProcessCommand>,
    block: ChangeScope.(window: WindowEntity, callback: GitCredentialsCallback) -> Unit) {
    val password = keychainBackend.getPassword(keychainEntry.service, keychainEntry.account)
    val triedPrevious = tried[keychainEntry]

    // With a window, a dialog opens when nothing is stored or this entry was already answered
    // once. Example: stored "p" is sent on the first call, and a second call for the same entry
    // prompts instead. Without a window, a repeat or a missing password leads to Kill.
    if (window != null && (password == null || triedPrevious != null)) {
      val passwordCallback = GitCredentialsCallback(keychainEntry.service, keychainEntry.account, inputChannel, control)
      kernel.changeAsync {
        block(window, passwordCallback)
      }
    }
    else if (password != null && triedPrevious == null) {
      tried[keychainEntry] = password
      inputChannel.send(password)
    }
    else {
      control.send(ProcessCommand.Kill)
    }
  }

  @Suppress("DuplicatedCode")
  suspend fun getFullAccount(serviceHostname: String, inChannel: SendChannel<String>, control : SendChannel<ProcessCommand>) {
    val existingUsername = lookupOne(GitServiceUser::serviceHostname, serviceHostname)?.gitUsername
                           ?: ""

    val existingPass = keychainBackend.getPassword(passwordHttpsService(serviceHostname), existingUsername)
    // With a window and an incomplete stored account, the stale user entity is deleted and control
    // falls through to the dialog. Without a window, a stored username is sent even when its
    // password is missing.
    if (window != null && (existingUsername.isEmpty() || existingPass == null)) {
      change {
        lookupOne(GitServiceUser::serviceHostname, serviceHostname)?.let { delete(it) }
      }
    }
    else if (existingUsername.isNotEmpty()) {
      inChannel.send(existingUsername)
      return
    }
    else {
      control.send(ProcessCommand.Terminate)
      return
    }


    val accCallback = GitCredentialsCallback(serviceHostname, null, inChannel, control)
    kernel.changeAsync {
      // github.com gets the token dialog; every other host gets a generic login dialog.
      if (serviceHostname == "github.com") {
        showGithubTokenDialog(window, accCallback)
      }
      else {
        showPasswordDialog(window, "Log In to $serviceHostname", "", null, accCallback)
      }
    }
  }

  @Suppress("DuplicatedCode") // it is really a bit different
  suspend fun getPasswordForEnteredLogin(
    serviceName: String,
    login: String,
    inChannel: SendChannel<String>,
    control: SendChannel<ProcessCommand>,
  ) {
    val existingUsername = lookupOne(GitServiceUser::serviceHostname, serviceName)?.gitUsername ?: ""
    val existingPass = keychainBackend.getPassword(passwordHttpsService(serviceName), login)

    // Any mismatch, including no stored user, removes the stored user; the lookup below still uses
    // the entered login.
    if (existingUsername != login) {
      change {
        createSimpleNotification(commonCategory.id, "Account updated", IconKeys.info) {
          uiText("password requested to another username that is stored, removing stored user")
        }
        lookupOne(GitServiceUser::serviceHostname, serviceName)?.let { delete(it) }
      }
    }

    // A stored password is sent whether or not a window exists. With no window and no password,
    // the process is terminated.
    if (window == null || (existingPass != null)) {
      if (existingPass != null) {
        inChannel.send(existingPass)
        return
      }
      else {
        control.send(ProcessCommand.Terminate)
        return
      }
    }

    // The password service is passed explicitly so a password-only reply is stored under the same
    // service and login read above.
    val accCallback = GitCredentialsCallback(serviceName, login, inChannel, control, passwordHttpsService(serviceName))
    if (serviceName != "github.com") {
      kernel.changeAsync {
        showPasswordDialog(window, "Password for $login in $serviceName", null, null, accCallback)
      }
    }
    else {
      // No dialog is shown for github.com: a notification is raised and the process is terminated.
      AuthPrompt.logger.warn { "github password requested but not found. It should be filled during login request" }
      kernel.changeAsync {
        createSimpleNotification(commonCategory.id, "Remote not supported", IconKeys.info) {
          uiText("Github url with username in it is not supported yet")
        }
      }
      control.send(ProcessCommand.Terminate)
    }
  }
}
