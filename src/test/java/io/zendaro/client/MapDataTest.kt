/*
 * Signs a user in against the rental server through the app's own repos, then reads the map's
 * vehicles in a box and the zones, checking that each comes back typed as the server describes it.
 * Every call goes through value(), which blocks the test thread on the repo's Observable and turns
 * its OpResult into a plain value or a failed test.
 */
package io.zendaro.client

import io.reactivex.rxjava3.core.Observable
import io.zendaro.client.data.network.dto.Area
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.data.network.dto.request.PhoneVerificationRequest
import io.zendaro.client.data.repository.LoginRepo
import io.zendaro.client.data.repository.MapRepo
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.ScootersRepo
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.ui.map.map.MapBounds
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import java.util.concurrent.TimeUnit

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MapDataTest {

    @get:Rule
    val rule = AppRule()

    /**
     * Takes only the first result and waits at most 20 seconds for it, so a server that never
     * answers fails the test instead of hanging it; a Failure becomes an AssertionError carrying
     * its retryable's cause.
     */
    private fun <T> Observable<OpResult<T>>.value(): T =
        when (val result = timeout(20, TimeUnit.SECONDS).blockingFirst()) {
            is OpResult.Success -> result.value
            is OpResult.Failure -> throw AssertionError("failed", result.retryable.cause)
        }

    @Test
    fun `the map's vehicles and zones come from the server with their statuses, kinds and vehicle types`() {
        val phone = Phone(Phone.Code(375), Phone.Number(291234567))
        val login = rule.get<LoginRepo>()
        // The verification has to come first: it is what has the server send the code that
        // lastSmsCode reads on the next line.
        login.verifyPhone(PhoneVerificationRequest(phone.code, phone.number)).value()
        rule.get<AuthManager>().authenticate(login.logIn(phone, rule.rental.lastSmsCode(375, 291234567)!!).value())

        val bounds = MapBounds(Location.create(53.85, 27.50), Location.create(53.95, 27.62))
        // getValue throws when an id is missing, so each vehicle asserted below must lie inside
        // these bounds.
        val vehicles = rule.get<ScootersRepo>().findInBounds(bounds, null).value().associateBy { it.id }
        assertEquals(Scooter.Status.Free to Scooter.Type.EScooter, vehicles.getValue("100101").let { it.status to it.type })
        assertEquals(Scooter.Type.NeScooter, vehicles.getValue("100103").type)
        assertEquals(Scooter.Status.OnCharge, vehicles.getValue("100104").status)
        assertEquals(Scooter.Category.Bike to Scooter.Type.EBike, vehicles.getValue("200201").let { it.category to it.type })

        // associate keeps one modes list per zone type, and comparing the whole map also fails on
        // any zone type the server sends beyond these four.
        val areas = rule.get<MapRepo>().areas.value().associate { it.type to it.modes }
        assertEquals(
            mapOf(
                Area.Type.Permitted to Scooter.Category.entries,
                Area.Type.SpeedLimited to listOf(Scooter.Category.Scooter),
                Area.Type.NoRiding to Scooter.Category.entries,
                Area.Type.NoParking to listOf(Scooter.Category.Scooter),
            ),
            areas,
        )
    }
}
