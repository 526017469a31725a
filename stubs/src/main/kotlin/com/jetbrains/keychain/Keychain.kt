// Stand-in for the OS keychain: credentials kept in memory by service and account.
package com.jetbrains.keychain

import java.io.File
import java.util.concurrent.ConcurrentHashMap

interface KeychainBackend {
  fun getPassword(service: String, account: String): String?
  fun setPassword(service: String, account: String, password: String)
}

class InMemoryKeychain : KeychainBackend {
  private val entries = ConcurrentHashMap<Pair<String, String>, String>()
  override fun getPassword(service: String, account: String): String? = entries[service to account]
  override fun setPassword(service: String, account: String, password: String) { entries[service to account] = password }
}

/** The backend for this machine; [configDir] is where a file-based one would keep its store. */
fun selectBackend(@Suppress("UNUSED_PARAMETER") configDir: File): KeychainBackend = InMemoryKeychain()
