/*
 * Declares the hostname string for GitHub.
 */
package fleet.frontend.auth

const val GITHUB_HOSTNAME: String = "github.com"
