package com.synevik.library.utils.extensions

import java.io.IOException

/*
 * Failures the SDK tells apart. The ones raised while authenticating a request are IOExceptions,
 * so OkHttp hands them to the caller of the request.
 */

/** The knowledge base (or the customer) may not be accessed. */
class AccessRestrictionException : IOException("Access is restricted")

/** The knowledge base asks for its password. */
class PasswordRequiredException : IOException("Password is required")

/** The password given for the knowledge base is wrong. */
class WrongPasswordException : IOException("Wrong password")

class TooManyRequestsException : IOException("Too many requests")

class UnknownException : IOException("Unknown error")

/** The chat no longer exists. */
class ChatDeletedException : IOException("Chat is deleted")

/** The chat may not be read or written by this customer. */
class ChatAccessException : IOException("Chat is not accessible")

/** The bot could not take the answer. */
class BotCommunicationException(message: String) : IOException(message)

/** A file to send is larger than the server takes. */
class FileSizeException : IOException("File is too big")

/** A file to send can't be read. */
class OpenFileException : IOException("Can't open file")
