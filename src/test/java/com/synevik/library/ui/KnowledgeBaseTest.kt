/*
 * These tests cover a password-protected knowledge base, which the app opens first. The test walks
 * every screen through its fragments: authentication, categories with search, a category's
 * articles, an article and its rating, and a language switch. Each step waits for the fragment or
 * for texts found by walking the view tree. Results are checked on the server's request log and
 * state. The second test checks that the language picker dialog survives activity recreation. The
 * texts, rowWith and clickableWith helpers find rows by the strings they show.
 */
package com.synevik.library.ui

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.ui.screens.knowledge_base.article.HcArticleRatingView
import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleFragment
import com.synevik.library.ui.screens.knowledge_base.base.HcKbBaseFragment
import com.synevik.library.ui.screens.knowledge_base.categories.details.HcKbCategoryDetailsFragment
import com.synevik.library.ui.screens.knowledge_base.categories.list.HcKbCategoriesFragment
import com.synevik.library.ui.screens.knowledge_base.restrictions.HcKbAuthenticationFragment
import com.synevik.library.utils.locale_picker.KbLocalePickerDialog
import com.synevik.library.utils.views.search_view.SearchFieldView
import io.zendaro.client.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import standin.chat.ChatServer

/**
 * A protected knowledge base asks for its password; then its categories, a search, a
 * category's articles, an article that the customer rates, and the same base in another language.
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class KnowledgeBaseTest {

    /**
     * This block runs before the app starts, so the SDK reads these application settings at its
     * first request.
     */
    @get:Rule
    val rule = chatAppRule {
        // The application opens on its knowledge base
        ChatServer.state.updateApplication("tabs_option" to 3, "show_default" to 2)
        // The base is protected by the password "scooters"; any other entered password is refused.
        ChatServer.kb.protect("scooters")
    }

    @After
    fun stop() = stopChat()

    @Test
    fun `password, categories, search, category, article, rating, language`() {
        rule.initSdk()
        // A wrong password first: the SDK says so; the customer closes the screen and opens it again.
        val first = rule.showChats()
        val denied = awaitShown<HcKbAuthenticationFragment>(first)
        denied.requireView().findViewById<EditText>(R.id.passwordInput).setText("bicycles")
        first.click(denied.requireView().findViewById(R.id.actionButton))
        // The error text is matched by prefix, because the title string may be followed by more
        // text in the same view.
        awaitTrue { denied.requireView().texts().any { it.startsWith(first.getString(R.string.hc_wrong_kb_password_title)) } }
        // The activity is finished and then built again, so the correct password is entered on a
        // fresh authentication screen.
        first.finish()
        val activity = rule.showChats()

        val auth = awaitShown<HcKbAuthenticationFragment>(activity)
        auth.requireView().findViewById<EditText>(R.id.passwordInput).setText("scooters")
        activity.click(auth.requireView().findViewById(R.id.actionButton))

        val categories = awaitShown<HcKbCategoriesFragment>(activity)
        val list = categories.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Categories load asynchronously; containsAll passes whatever the order of the rows.
        awaitTrue { list.texts().containsAll(listOf("Rides", "Payments")) }

        categories.requireView().findViewById<SearchFieldView>(R.id.searchView).input.setText("unlock")
        // The search shows matching articles in the same RecyclerView that shows the categories.
        awaitTrue { "How to unlock a scooter" in list.texts() }
        categories.requireView().findViewById<SearchFieldView>(R.id.searchView).input.setText("")
        // Clearing the search must bring the category list back.
        awaitTrue { "Rides" in list.texts() }

        // rowWith hands the click to the row's clickable view, because performClick on a
        // non-clickable container does nothing.
        activity.click(list.rowWith("Rides"))
        val category = awaitShown<HcKbCategoryDetailsFragment>(activity)
        val articles = category.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        awaitTrue { articles.texts().containsAll(listOf("Starting a ride", "How to unlock a scooter")) }

        activity.click(articles.rowWith("How to unlock a scooter"))
        val article = awaitShown<HcKbArticleFragment>(activity)
        awaitTrue { article.requireView().findViewById<TextView>(R.id.articleTitle).text.toString() == "How to unlock a scooter" }
        val rating = article.requireView().findViewById<HcArticleRatingView>(R.id.ratingBlock)
        awaitTrue { rating.isShown }
        // The rating view's "yes" button is found by its string resource.
        activity.click(rating.rowWith(activity.getString(R.string.button_yes)))
        // && binds tighter than ||, so this passes on a log line that has "ratings" with either
        // 200 or 201.
        awaitTrue { ChatServer.log.any { "ratings" in it && "200" in it || "ratings" in it && "201" in it } }

        // Back to the categories, then Russian from the language menu
        activity.onBackPressedDispatcher.onBackPressed()
        // Two back presses leave the article and the category details and return to the base.
        activity.onBackPressedDispatcher.onBackPressed()
        // Back transitions are asynchronous, so the looper is idled before the base fragment is
        // looked up.
        idleFor(300)
        val base = awaitShown<HcKbBaseFragment>(activity)
        // The click goes straight to the toolbar's menu callback with the value 500, not through a
        // menu view.
        base.binding!!.toolbar.onMenuItemClick?.invoke(500)
        idleFor(100)
        // The cast fails if the picker is not attached to the base's child fragment manager under
        // this tag.
        val picker = base.childFragmentManager.findFragmentByTag("KbLocalePickerDialog") as KbLocalePickerDialog
        val languages = (picker.dialog as AlertDialog).listView
        // Position 1 picks the second language in the list; the categories must then reload in
        // Russian.
        languages.performItemClick(languages, 1, 1)
        awaitTrue {
            activity.shown<HcKbCategoriesFragment>()?.requireView()?.findViewById<RecyclerView>(R.id.recyclerView)
                ?.texts().orEmpty().containsAll(listOf("Поездки", "Оплата"))
        }
        // The request log must show the Russian knowledge base path as well as the translated
        // names.
        assertTrue(ChatServer.log.any { "/kb/ru/" in it })
    }

    @Test
    fun `the language picker stays open when the screen turns, and a language is picked there`() {
        rule.initSdk()
        val activity = rule.showChats()
        val auth = awaitShown<HcKbAuthenticationFragment>(activity)
        auth.requireView().findViewById<EditText>(R.id.passwordInput).setText("scooters")
        activity.click(auth.requireView().findViewById(R.id.actionButton))
        awaitShown<HcKbCategoriesFragment>(activity)
        awaitShown<HcKbBaseFragment>(activity).binding!!.toolbar.onMenuItemClick?.invoke(500)
        idleFor(100)

        val base = awaitShown<HcKbBaseFragment>(rule.turnChats())
        val picker = base.childFragmentManager.findFragmentByTag("KbLocalePickerDialog") as KbLocalePickerDialog
        val languages = (picker.dialog as AlertDialog).listView
        // After recreation the dialog must still show, with two languages and the first one
        // checked.
        assertTrue(picker.dialog!!.isShowing && languages.checkedItemPosition == 0 && languages.count == 2)
        languages.performItemClick(languages, 1, 1)
        // The knowledge base screen asks for the picked language's categories
        awaitTrue { ChatServer.log.any { "/kb/ru/categories" in it } }
    }

    /**
     * The texts of a view are gathered depth first, in child order, from every TextView inside it;
     * views of other kinds add nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** The direct child (a list row) that shows [text]. */
    private fun ViewGroup.rowWith(text: String): View =
        (0 until childCount).map { getChildAt(it) }.first { text in it.texts() }.let { row ->
            if (row is TextView) row else (row as? ViewGroup)?.let { group -> group.clickableWith(text) } ?: row
        }

    /**
     * A clickable group is returned as it is. Otherwise the search descends into the first child
     * whose texts contain the string. A leaf is returned even if it is not clickable, and first()
     * throws if no child has the text.
     */
    private fun ViewGroup.clickableWith(text: String): View =
        if (isClickable) this else (0 until childCount).map { getChildAt(it) }.first { text in it.texts() }
            .let { if (it is ViewGroup) it.clickableWith(text) else it }
}
