/*
 * Consumer with two shared instances, BOOK_CLICK (variant 0) and UNBOOK_CLICK (variant 1). It
 * ignores each value it receives and passes a fixed button-click text, with no format arguments,
 * to a.d.e.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.jn.a;
import com.synevik.library.wi.g;

public final class BookClickLogger<T> implements g {
    public static final BookClickLogger BOOK_CLICK = new BookClickLogger<>(0);
    public static final BookClickLogger UNBOOK_CLICK = new BookClickLogger<>(1);
    public final int variant;

    public BookClickLogger(int variant) {
        this.variant = variant;
    }

    @Override
    public final void a(Object value) {
        // Variant 0 sends the 'Book scooter' text and variant 1 the 'UnBook scooter' text. Any
        // other variant reaches the default branch.
        switch (this.variant) {
            case 0:
                a.d.e("[Map] Click 'Book scooter' button", new Object[0]);
                return;
            case 1:
                a.d.e("[Map] Click 'UnBook scooter' button", new Object[0]);
                return;
            default:
                throw null;
        }
    }
}
