package com.synevik.library.repository.use_cases

/** Marks the SDK's use cases: one job each, over the repositories they are given. */
interface UseCase
