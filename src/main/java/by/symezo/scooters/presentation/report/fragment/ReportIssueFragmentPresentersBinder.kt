/*
 * Tells Moxy that ReportIssueFragment has one presenter field, named presenter, of type
 * ReportIssuePresenter. It also says how that field is set and read back.
 */
package by.symezo.scooters.presentation.report.fragment

import by.symezo.scooters.presentation.report.mvp.presenter.ReportIssuePresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ReportIssueFragment$$PresentersBinder` : PresenterBinder<ReportIssueFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ReportIssueFragment>> =
        listOf(PresenterFieldBinding())

    inner class PresenterFieldBinding :
        PresenterField<ReportIssueFragment>("presenter", null, ReportIssuePresenter::class.java) {
        override fun bind(delegated: ReportIssueFragment, presenter: MvpPresenter<*>) {
            delegated.presenter = presenter as ReportIssuePresenter
        }

        // Returns whatever presenter the fragment currently holds instead of creating a new
        // ReportIssuePresenter.
        override fun providePresenter(delegated: ReportIssueFragment): MvpPresenter<*> =
            delegated.presenter
    }
}
