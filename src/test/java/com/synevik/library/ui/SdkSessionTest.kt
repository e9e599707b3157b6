package com.synevik.library.ui

import android.content.pm.ProviderInfo
import com.synevik.library.core.SyneVik
import com.synevik.library.core.SyneVikInitProvider
import io.zendaro.client.AppTestRunner
import io.zendaro.client.domain.common.AuthManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.experimental.LazyApplication
import standin.chat.ChatServer

/**
 * Help initializes the SDK with the signed-in user; on the next start the SDK's provider
 * restores that session by itself; the app's logout logs the SDK out too.
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SdkSessionTest {

    @get:Rule
    val rule = chatAppRule()

    @After
    fun stop() = stopChat()

    @Test
    fun `initialize with the user, restore on the next start, log out`() {
        val customerId = rule.initSdk()
        val customer = ChatServer.state.customers.getValue(customerId)
        assertEquals("+375 291234567", customer.phone)
        val userId = SyneVik.getUser()!!.userId

        // The next start: the SDK's provider runs before the app, with no initialize call.
        endSdkProcess()
        val signIns = ChatServer.log.count { "POST /api/auth?" in it }
        Robolectric.buildContentProvider(SyneVikInitProvider::class.java)
            .create(ProviderInfo().apply { authority = "${rule.app.packageName}.synevikinitprovider" })
        awaitTrue { SyneVik.isInitialized() && ChatServer.log.count { "POST /api/auth?" in it } > signIns }
        assertEquals(userId, SyneVik.getUser()!!.userId)
        assertEquals(listOf(customerId), ChatServer.state.customers.keys.toList())

        // The app's logout ends the SDK's session on the server and forgets its user.
        rule.get<AuthManager>().logout()
        awaitTrue { ChatServer.log.any { "DELETE /api/auth" in it } && SyneVik.getUser() == null }
    }
}
