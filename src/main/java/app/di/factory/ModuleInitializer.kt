/*
 * Routes every call through one Function1 whose behaviour is fixed by the kind passed at
 * construction, so a single class can stand in for many distinct callbacks. The kind never changes
 * after construction, so a given instance always takes the same branch. Each branch casts its
 * argument with an unchecked as, so the caller must pass the type its kind expects. A wrong type
 * fails with ClassCastException instead of returning a value.
 */
package app.di.factory

import com.synevik.library.utils.emojify.EmojiUtils
import io.zendaro.client.ui.MainPresenter
import io.zendaro.client.ui.account.AccountPresenter
import io.zendaro.client.ui.account.edit.EditAccountPresenter
import io.zendaro.client.ui.cashback.FirstRideCashbackPresenter
import io.zendaro.client.ui.common.NoInternet
import io.zendaro.client.ui.common.dialog.EnterCodePresenter
import io.zendaro.client.ui.common.dialog.EnterCvvPresenter
import io.zendaro.client.ui.help.HelpPresenter
import io.zendaro.client.ui.invite.InvitePresenter
import io.zendaro.client.ui.login.LoginPhonePresenter
import io.zendaro.client.ui.map.rateus.RateUsPresenter
import io.zendaro.client.ui.map.ridesummary.RideSummaryPresenter
import io.zendaro.client.ui.map.rules.GroupRideRulesPresenter
import io.zendaro.client.ui.news.NewsPresenter
import io.zendaro.client.ui.payment.add.AddPaymentCardPresenter
import io.zendaro.client.ui.payment.masterpass.ConfirmMasterpassCardPresenter
import io.zendaro.client.ui.promo.certificates.CertificatesPresenter
import io.zendaro.client.ui.promo.packages.PackagesPresenter
import io.zendaro.client.ui.promo.subscriptions.SubscriptionsPresenter
import io.zendaro.client.ui.qr.QrScannerPresenter
import io.zendaro.client.ui.qr.manual.EnterScooterIdPresenter
import io.zendaro.client.ui.radar.RadarPresenter
import io.zendaro.client.ui.report.ReportIssueDialogPresenter
import io.zendaro.client.ui.report.ReportIssuePresenter
import io.zendaro.client.ui.ridehistory.RidesHistoryPresenter
import io.zendaro.client.ui.ridehistory.receipts.RideReceiptsPresenter
import io.zendaro.client.ui.splashscreen.SplashScreenPresenter
import org.koin.core.definition.BeanDefinition
import kotlin.text.MatchResult

/**
 * Kinds 0..26 bind a presenter class as a secondary type of a factory definition,
 * kinds 27 and 28 are empty Boolean callbacks, and any other kind maps an emoji
 * alias match to its emoji text.
 */
class ModuleInitializer(val kind: Int) : Function1<Any, Any> {

    /**
     * The return type is Any so one signature covers both the Unit branches and the String branch;
     * kinds 0 to 28 all return Unit, because each binding lambda ends in an assignment.
     */
    override fun invoke(value: Any): Any {
        // Kinds outside 0..28, including negative values, fall through to the else branch, so an
        // unexpected kind treats its argument as a MatchResult.
        return when (kind) {
            0 -> {
                // with makes the cast definition the receiver, so secondaryTypes below is its
                // property; the cast throws ClassCastException if the argument is not a
                // BeanDefinition.
                with(value as BeanDefinition<*>) {
                    // List plus builds a new list with the class appended, and the result is
                    // assigned back so Koin can also resolve this definition by that type; nothing
                    // removes duplicates, so applying it twice to one definition lists the class
                    // twice.
                    secondaryTypes = secondaryTypes + InvitePresenter::class
                }
            }
            1 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + LoginPhonePresenter::class
                }
            }
            2 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + MainPresenter::class
                }
            }
            3 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + NewsPresenter::class
                }
            }
            4 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + NoInternet.ViewModel::class
                }
            }
            5 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + AccountPresenter::class
                }
            }
            6 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + PackagesPresenter::class
                }
            }
            7 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + EditAccountPresenter::class
                }
            }
            8 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + QrScannerPresenter::class
                }
            }
            9 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + RadarPresenter::class
                }
            }
            10 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + RateUsPresenter::class
                }
            }
            11 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + AddPaymentCardPresenter::class
                }
            }
            12 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + ReportIssueDialogPresenter::class
                }
            }
            13 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + ReportIssuePresenter::class
                }
            }
            14 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + RideReceiptsPresenter::class
                }
            }
            15 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + EnterCodePresenter::class
                }
            }
            16 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + RideSummaryPresenter::class
                }
            }
            17 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + RidesHistoryPresenter::class
                }
            }
            18 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + SplashScreenPresenter::class
                }
            }
            19 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + SubscriptionsPresenter::class
                }
            }
            20 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + EnterCvvPresenter::class
                }
            }
            21 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + CertificatesPresenter::class
                }
            }
            22 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + ConfirmMasterpassCardPresenter::class
                }
            }
            23 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + EnterScooterIdPresenter::class
                }
            }
            24 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + FirstRideCashbackPresenter::class
                }
            }
            25 -> {
                with(value as BeanDefinition<*>) {
                    secondaryTypes = secondaryTypes + GroupRideRulesPresenter::class
                }
            }
            26 -> {
                with(value as BeanDefinition<*>) {
                    // Each number selects exactly one class, so renumbering these cases changes
                    // which class every existing kind binds.
                    secondaryTypes = secondaryTypes + HelpPresenter::class
                }
            }
            // Kinds 27 and 28 never touch the argument, so a value of any type is accepted without
            // a cast.
            27 -> {
                Unit
            }
            28 -> {
                Unit
            }
            else -> {
                // The argument must be a kotlin.text.MatchResult, such as the one Regex.replace
                // passes to its transform.
                val result = value as MatchResult
                // groups[1] is the first capturing group. It is null when that group took no part
                // in the match, and indexing throws IndexOutOfBoundsException if the pattern has
                // no capturing group. For example, a pattern with one group around the text
                // between two colons, matched against :smile:, yields smile.
                val alias = result.groups[1]?.value
                // alias may be null here and is passed on unchanged; the lookup's result is
                // nullable.
                val emoji = EmojiUtils.b.a(alias)
                // When the lookup yields null, the branch returns an empty string, so used as a
                // replace transform it removes the matched text rather than leaving it.
                emoji?.c() ?: ""
            }
        }
    }
}
