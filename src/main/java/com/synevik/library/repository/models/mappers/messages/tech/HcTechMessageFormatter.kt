package com.synevik.library.repository.models.mappers.messages.tech

/** The text a technical chat event (status change, rating) is shown with. */
abstract class HcTechMessageFormatter {
    abstract fun buildText(): CharSequence
}
