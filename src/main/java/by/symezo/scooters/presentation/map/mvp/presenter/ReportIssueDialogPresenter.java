/*
 * A Moxy presenter for view type r. It adds no fields or methods to MvpPresenter.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.r;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public final class ReportIssueDialogPresenter extends MvpPresenter<r> {
}
