package com.synevik.library.repository.storage.local.domain

/**
 * The organization's domain, the first label of its service hosts ("acme" in acme.synevik.com).
 */
interface DomainRepository {
    fun set(domain: String?)
    fun get(): String?
}
