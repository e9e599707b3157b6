package io.zendaro.client.payment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import by.symezo.scooters.R

/**
 * Hosts the app's navigation graph as MainActivity's layout does, for the screens whose tests don't
 * start from MainActivity yet (the payment tests do).
 */
class HostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
