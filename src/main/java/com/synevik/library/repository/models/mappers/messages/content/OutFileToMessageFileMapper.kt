package com.synevik.library.repository.models.mappers.messages.content

import com.synevik.library.repository.models.mappers.messages.AbstractFileMapper

/** A file of a message being sent, shown from its local uri until the server has it. */
class OutFileToMessageFileMapper(val text: String?) : AbstractFileMapper()
