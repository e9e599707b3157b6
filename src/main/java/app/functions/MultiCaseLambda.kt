/*
 * Picks one-argument behaviour by index, and each case casts the input to the type it expects, so
 * a wrong input type throws ClassCastException. The cases cover Koin module setup, upward walks
 * through context wrappers and view parents, finding a navigation controller, building view models
 * and serializers, regex and hex formatting, chat and message predicates, and worker failure
 * messages.
 */
package app.functions

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.fragment.FragmentNavigator
import androidx.savedstate.serialization.serializers.SparseArraySerializer
import androidx.work.ListenableWorker
import app.di.factory.DefinitionFactory2
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.extensions.TimeKt
import io.zendaro.client.data.network.errors.UnexpectedException
import java.lang.ref.WeakReference
import kotlin.reflect.KClass
import kotlin.text.MatchResult
import kotlinx.serialization.KSerializer
import org.koin.core.module.Module
import org.koin.ext.getFullName

class MultiCaseLambda(private val index: Int): Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        return when (index) {
            0 -> {
                (input as Module).single<FragmentFactory>(definition = DefinitionFactory2(4))
                Unit
            }
            1 -> {
                // Cases 1 and 2 are the same: each goes one step toward the base context and gives
                // null once the context is no longer a wrapper.
                val context = input as Context
                if (context is ContextWrapper) context.baseContext else null
            }
            2 -> {
                val context = input as Context
                if (context is ContextWrapper) context.baseContext else null
            }
            3 -> NavControllerViewModel()
            4 -> (input as NavDestination).parent
            5 -> {
                val destination = input as NavDestination
                // Only a graph has a start destination to resolve, so any other destination gives
                // null.
                if (destination is NavGraph) destination.findNode(destination.startDestinationId) else null
            }
            6 -> {
                val parent = (input as View).parent
                if (parent is View) parent else null
            }
            7 -> {
                // The controller is kept in a view tag, either directly or behind a weak reference
                val tag = (input as View).getTag(2131428281)
                // A cleared weak reference also gives null.
                if (tag is WeakReference<*>) tag.get() as NavController?
                else if (tag is NavController) tag
                else null
            }
            8 -> FragmentNavigator.ClearEntryStateViewModel()
            9 -> (input as Pair<*, *>).first as String
            // Wraps the first element serializer; an empty list makes first() throw
            // NoSuchElementException.
            10 -> SparseArraySerializer((input as List<KSerializer<Any?>>).first())
            11 -> (input as KClass<*>).getFullName()
            12 -> TimeKt.c(input as Long, "hh:mm:ss dd:MM ", 6)
            13 -> (input as MessageModel).p != "request_rating"
            14 -> (input as ChatData).x == ChatData.CreatedWith.CUSTOMER_MESSAGE
            15 -> (input as ChatData).d
            // Puts capture group 1 into a script call, and a missing group becomes an empty
            // argument. For example, a group of "42" gives javascript:makeItScroll('42');.
            16 -> "javascript:makeItScroll('${(input as MatchResult).groups[1]?.value ?: ""}');"
            17 -> {
                // Cases 17, 18 and 22 only check the input's type and return Unit; cases 23 to 26
                // return Unit for any input.
                input as Boolean
                Unit
            }
            18 -> {
                input as Boolean
                Unit
            }
            19 -> (input as MatchResult).value
            // Cases 20 and 21 read the failure's "message" output and fall back to an empty
            // string.
            20 -> (input as ListenableWorker.Result.Failure).outputData.getString("message") ?: ""
            21 -> (input as ListenableWorker.Result.Failure).outputData.getString("message") ?: ""
            22 -> {
                input as Int
                Unit
            }
            23 -> Unit
            24 -> Unit
            25 -> Unit
            26 -> Unit
            27 -> (input as Throwable) is UnexpectedException
            28 -> input as Int == 6
            else -> String.format("%02x", input as Byte)
        }
    }
}
