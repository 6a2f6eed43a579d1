/*
 * Keeps itself in instance for code that needs a Context and starts the config fetch at launch;
 * user stays null until Login sets it.
 */
package com.bravatro.duoduocunqianguan.application

import android.app.Application
import com.bravatro.duoduocunqianguan.remote.model.VmUser
import config.ConfigProvider

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        ConfigProvider.instance.load()
    }

    companion object {
        lateinit var instance: App

        var user: VmUser? = null

        fun currentUser() = user
    }
}
