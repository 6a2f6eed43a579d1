// Stand-in for WeChat sign-in, a service that can't be had here: it signs in one local account at once.
package wechat

object WechatSignIn {
    fun signIn(onSignedIn: (nickname: String, avatarUrl: String) -> Unit) = onSignedIn("微信用户", "")
}
