package com.tordarex.ringtones.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tordarex.ringtones.R

/** Hosts the app's screens in the navigation host `container`, home first. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
