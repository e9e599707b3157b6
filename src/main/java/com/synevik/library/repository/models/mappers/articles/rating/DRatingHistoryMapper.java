/*
 * Holds no fields or logic; it only has a no-argument constructor.
 */
package com.synevik.library.repository.models.mappers.articles.rating;

public final class DRatingHistoryMapper {
    public DRatingHistoryMapper() {
    }
}
