/*
 * Outcome of a GitHub token request: either a login with its token, or a status code with an error
 * message.
 */
package fleet.frontend.auth

sealed class GithubTokenResult {
  data class Success(val login: String, val passtoken: String) : GithubTokenResult()
  data class Failure(val statusCode: Int, val errorMessage: String) : GithubTokenResult()
}
