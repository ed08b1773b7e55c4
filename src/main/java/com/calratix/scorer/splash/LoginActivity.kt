/*
 * Shows the login screen by inflating its view binding in onCreate and setting it as content, and
 * reports a screen name and title through getScreenInfo.
 */
package com.calratix.scorer.splash

import android.os.Bundle
import app.databinding.ActivityLoginBinding
import app.screen.ScreenInfo
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseActivity

/**
 * [LoginActivity] hosts the login screen.
 */
class LoginActivity: BaseActivity() {

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding is lateinit, so reading it before this assignment throws.
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(LoginActivity::class.java.simpleName, getString(R.string.screen_login))
    }

}
