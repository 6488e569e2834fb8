package com.ixvetix.home.coaching.scriptednavigation.login

import com.ixvetix.home.AccountLoginActivity

/**
 * The login screen that accepted legal terms lead to when there is no shared session: the account
 * login screen, started without its extras.
 */
class LoginActivity : AccountLoginActivity()
