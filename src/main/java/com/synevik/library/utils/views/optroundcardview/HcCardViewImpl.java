package com.synevik.library.utils.views.optroundcardview;

/**
 * The card drawing strategy of one platform level; HcCardViewApi21 is the one in use.
 */
interface HcCardViewImpl {
}
