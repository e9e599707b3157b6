/*
 * Routes a single untyped callback shape, one argument in and one result out, to thirty unrelated
 * behaviours picked by the integer kind fixed at construction. Each instance pairs that kind with
 * a captured target. invoke casts target and p to the types the chosen branch expects. It then
 * either runs a side effect and returns Unit, or returns a value such as a Boolean or the result
 * of an api call. Nothing is kept between calls beyond the two constructor values, and a target or
 * argument of the wrong type fails with ClassCastException at the branch's cast.
 */
package app.dispatch

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.f
import androidx.navigation.fragment.findNavController
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import androidx.work.impl.WorkManagerImpl
import coil.disk.DiskLruCache
import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.repository.remote.helpers.ReadMessagesHandler
import com.synevik.library.repository.remote.messages.model.KbOutModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.screens.chats_list.HcChatsListFragment
import com.synevik.library.ui.screens.knowledge_base.categories.details.HcKbCategoryDetailsFragment
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity
import com.synevik.library.utils.extensions.ImageViewKt
import com.synevik.library.utils.extensions.ResourcesKt
import com.synevik.library.utils.extensions.ViewKt
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.messages.HcArticlePartView
import com.synevik.library.utils.views.messages.HcVideoPartView
import com.synevik.library.utils.views.placeholder.HcPlaceholderView
import compat.TransitionCompat
import io.zendaro.client.ElevenApp
import io.zendaro.client.common.ext.acceptUnit
import io.zendaro.client.common.ext.openAppPage
import io.zendaro.client.data.network.dto.request.CallRequest
import io.zendaro.client.data.repository.BookingRepo
import io.zendaro.client.data.repository.CallRepo
import io.zendaro.client.data.repository.MapRepo
import io.zendaro.client.data.repository.NewsRepo
import io.zendaro.client.data.repository.PromoRepo
import io.zendaro.client.data.repository.PromoTemplateRepo
import io.zendaro.client.data.repository.RadarRepo
import io.zendaro.client.data.repository.ReportIssueRepo
import io.zendaro.client.di.apiModule
import io.zendaro.client.di.cacheModule
import io.zendaro.client.di.locationModule
import io.zendaro.client.di.managerModule
import io.zendaro.client.di.networkModule
import io.zendaro.client.di.platformModule
import io.zendaro.client.di.repoModule
import io.zendaro.client.di.rxModule
import io.zendaro.client.di.serializationModule
import io.zendaro.client.di.storageModule
import io.zendaro.client.di.viewModelModule
import io.zendaro.client.ui.common.dialog.AlertDialogFragment
import io.zendaro.client.ui.help.HelpFragment
import io.zendaro.client.ui.invite.InviteFragment
import io.zendaro.client.ui.login.confirm.PhoneConfirmFragment
import io.zendaro.client.ui.map.banners.MapBannersPresenter
import io.zendaro.client.ui.payment.PaymentFragment
import io.reactivex.rxjava3.core.CompletableEmitter
import kotlin.math.roundToInt
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.dsl.bind

/**
 * kind selects the branch and target is the receiver that branch casts to; both are immutable, so
 * an instance performs the same behaviour on every call.
 */
class ActionDispatcher(
  val kind: Int,
  val target: Any?,
) : Function1<Any?, Any?> {
  /**
   * The expected type of p depends on kind: Int for kinds 0, 3, 10 and 14, String for kinds 7 and
   * 15 to 22, Float for kind 11, and unused for kinds 2, 8, 23 to 28 and the fallback branch.
   */
  override fun invoke(p: Any?): Any? {
    return when (kind) {
      0 -> {
        val handler = target as ReadMessagesHandler
        val messageId = p as Int
        // Any exception thrown while removing the id is caught and dropped, so this branch returns
        // Unit whether or not the removal succeeded.
        try {
          handler.c.remove(messageId)
        } catch (e: Exception) {
        }
        Unit
      }
      1 -> {
        val app = target as ElevenApp
        val application = p as KoinApplication
        // Logger and Android context are set before the WorkManager step, so the
        // koin.get<Context>() lookup below resolves to app.
        application.androidLogger(Level.INFO)
        application.androidContext(app)
        // Registers Koin's worker factory unless WorkManager is already initialised
        if (WorkManagerImpl.getInstance() == null) {
          // WorkManagerImpl.initialize throws if an instance already exists, which is why the null
          // check guards it. The delegating factory hands worker creation to Koin's factory.
          val factory = DelegatingWorkerFactory()
          factory.addFactory(KoinWorkerFactory())
          val configuration = Configuration.Builder().setWorkerFactory(factory).build()
          WorkManagerImpl.initialize(application.koin.get<Context>(), configuration)
        }
        application.modules(
          listOf(
            rxModule, serializationModule, storageModule, networkModule, apiModule, repoModule,
            cacheModule, platformModule, locationModule, managerModule, viewModelModule,
          )
        )
        Unit
      }
      2 -> {
        val activity = target as HCImagePreviewerActivity
        // On API level 34 and above the close transition goes through the compat helper. Older
        // levels use overridePendingTransition with no enter animation (0) and a fade-out. Both
        // are called before finish.
        if (Build.VERSION.SDK_INT >= 34) {
          TransitionCompat.overrideCloseTransition(activity)
        } else {
          activity.overridePendingTransition(0, android.R.anim.fade_out)
        }
        activity.finish()
        Unit
      }
      3 -> {
        val container = target as AdditionalChatContainer
        val value = p as Int
        // State is set to NONE before value is forwarded through n?.a, and that forwarding is
        // skipped when n is null.
        container.o = AdditionalChatContainer.State.NONE
        container.n?.a(value)
        Unit
      }
      4 -> {
        val context = target as Context
        val module = p as Module
        // An Application is registered as Application and also bound to Context, so both types
        // resolve to the same singleton. Any other Context is registered only as Context.
        if (context is Application) {
          module.single<Application> { context } bind Context::class
        } else {
          module.single<Context> { context }
        }
        Unit
      }
      5 -> {
        @Suppress("UNCHECKED_CAST")
        (target as MediatorLiveData<Any?>).k(p)
        Unit
      }
      6 -> f(target as FragmentNavigator, p as NavBackStackEntry)
      // Returns true when the key is absent, for example an empty Bundle gives true for any p.
      7 -> !(target as Bundle).containsKey(p as String)
      8 -> {
        (target as DiskLruCache).k = true
        Unit
      }
      9 -> {
        val image = target as MessagePart.Image
        val filePart = p as MessagePart.File
        // Uses == (equals), so the result is true when both sides are null.
        image.a == filePart.a.g
      }
      10 -> {
        val fragment = target as HcChatsListFragment
        // Only the value 140 leads to the call; every other Int is ignored, and the branch still
        // returns Unit.
        if ((p as Int) == 140) {
          fragment.g?.r()
        }
        Unit
      }
      11 -> {
        val fragment = target as HcKbCategoryDetailsFragment
        // Does nothing when g is null.
        fragment.g?.x5(p as Float)
        Unit
      }
      12 -> {
        (target as HcArticlePartView).setArticle(p as KbOutModel)
        Unit
      }
      13 -> {
        val view = target as HcVideoPartView
        val model = p as VideoPreviewModel
        // The model is stored on the view before either rendering path runs.
        view.b = model
        val url = model.a
        val thumbnail = model.c
        val title = model.b
        // A title equal to this string resource is handled like a missing url and goes to the
        // placeholder path.
        val isErrorTitle = title == view.context.getString(2132083413)
        val binding = view.c
        // The preview path needs a title that is not that string and a non-null url. ViewKt.h runs
        // only when the title is not already VISIBLE.
        if (!isErrorTitle && url != null) {
          val titleView = binding.c
          titleView.text = title
          if (titleView.visibility != View.VISIBLE) {
            ViewKt.h(titleView, 200L)
          }
          ImageViewKt.d(binding.b, thumbnail)
        } else {
          // No preview available: draw a "404" placeholder bitmap
          val textColor = HcColorDelegate.L
          val backgroundColor = ContextCompat.getColor(view.context, android.R.color.black)
          val width = ResourcesKt.a(view.context, 2131165377)
          val height = ResourcesKt.a(view.context, 2131165403)
          val widthF = width.toFloat()
          // Text size is a third of the bitmap width, and the layout width is twice the rounded
          // text size. For example, a width of 300 px gives textSize 100 and a 200 px wide layout.
          val textSize = widthF / 3.0f
          // Flag 1 is Paint.ANTI_ALIAS_FLAG.
          val paint = TextPaint(1)
          paint.textSize = textSize
          paint.color = textColor
          val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
          val layout: Layout = StaticLayout(
            "404", paint, textSize.roundToInt() * 2, Layout.Alignment.ALIGN_NORMAL,
            1.0f, 0.0f, false,
          )
          val lineLeft = layout.getLineLeft(0)
          val lineWidth = layout.getLineWidth(0)
          val lineBottom = layout.getLineBottom(0).toFloat()
          val canvas = Canvas(bitmap)
          canvas.drawColor(backgroundColor)
          canvas.translate((widthF - lineWidth) / 2f - lineLeft, (height - lineBottom) / 2f)
          layout.draw(canvas)
          binding.b.setImageBitmap(bitmap)
        }
        Unit
      }
      14 -> {
        val view = target as HcPlaceholderView
        val height = p as Int
        // Both child views receive the same pixel height. Reassigning layoutParams makes the view
        // request a new layout pass.
        val firstView = view.c.e
        val firstParams = firstView.layoutParams
        firstParams.height = height
        firstView.layoutParams = firstParams
        val secondView = view.c.i
        val secondParams = secondView.layoutParams
        secondParams.height = height
        secondView.layoutParams = secondParams
        Unit
      }
      // Branches 15 to 22 pass p as the first argument of one api call and return that call's
      // result unchanged. Their other arguments are fixed: true, a new CallRequest, "en", or
      // nulls.
      15 -> (target as BookingRepo.Impl).api.getBookings(p as String, true)
      16 -> (target as CallRepo.Impl).api.requestCall(p as String, CallRequest())
      17 -> (target as MapRepo.Impl).api.getAreas(p as String, "en")
      18 -> (target as NewsRepo.Impl).api.getNews(p as String, null, null)
      19 -> (target as PromoRepo.Impl).api.getPromos(p as String, null)
      20 -> (target as PromoTemplateRepo.Impl).api.getPromoTemplates(p as String)
      21 -> (target as RadarRepo.Impl).api.getActiveRadars(p as String)
      22 -> (target as ReportIssueRepo.Impl).api.getReportIssues(p as String)
      23 -> {
        val emitter = target as CompletableEmitter
        // onComplete is skipped once the emitter is disposed, so a late call after unsubscription
        // has no effect.
        if (!emitter.isDisposed) {
          emitter.onComplete()
        }
        Unit
      }
      24 -> {
        val fragment = target as AlertDialogFragment
        // Switches on the ordinal of args.type. Ordinals 0 and 2 both call d() on the nav
        // controller, and 1 opens the app page for this app's own package name. Any other ordinal
        // throws NoWhenBranchMatchedException.
        when (fragment.args.type.ordinal) {
          0 -> fragment.findNavController().d()
          1 -> {
            val context = fragment.requireContext()
            val packageName = fragment.requireContext().packageName
            context.openAppPage(packageName)
          }
          2 -> fragment.findNavController().d()
          else -> throw NoWhenBranchMatchedException()
        }
        Unit
      }
      25 -> {
        (target as HelpFragment).navigateBack()
        Unit
      }
      26 -> {
        (target as InviteFragment).navigateBack()
        Unit
      }
      27 -> {
        (target as PhoneConfirmFragment).navigateBack()
        Unit
      }
      28 -> {
        (target as MapBannersPresenter).triggerRelay.acceptUnit()
        Unit
      }
      else -> {
        (target as PaymentFragment).navigateBack()
        Unit
      }
    }
  }
}
