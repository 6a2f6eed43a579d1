/*
 * Activity that shows the task home page in the content area and hands permission and activity
 * results to PermissionRequester with itself and the request code.
 */
package com.bravatro.duoduocunqianguan.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bravatro.duoduocunqianguan.controller.homes.HomeTask
import permission.PermissionRequester

class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a restore the fragment manager brings back the earlier page; replacing it here would
        // lose that page's state.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(android.R.id.content, HomeTask.newInstance()).commit()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        PermissionRequester.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        PermissionRequester.onActivityResult(this, requestCode)
    }
}
