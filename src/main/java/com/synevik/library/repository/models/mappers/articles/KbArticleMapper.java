/*
 * Converts a network NKbArticle into the app's KbArticle by copying each field in constructor
 * order and filling defaults where the network value may be absent. Section, metaKeywords,
 * ogImage, previewKey and ratingsCount get fallbacks. The remaining strings, such as title,
 * content and status, pass through unchanged and may still be null. The built article is returned
 * directly.
 */
package com.synevik.library.repository.models.mappers.articles;

import com.synevik.library.hk.d;
import com.synevik.library.knowledgebase.KbArticle;
import com.synevik.library.knowledgebase.KbRatingsCount;
import com.synevik.library.repository.models.remote.knowledge_base.NKbRatingsCount;
import com.synevik.library.repository.models.remote.knowledge_base.article.NKbArticle;

public final class KbArticleMapper {
    public Object map(NKbArticle nKbArticle, d<? super KbArticle> continuation) {
        int id = nKbArticle.getId();
        String title = nKbArticle.getTitle();
        String slug = nKbArticle.getSlug();
        int position = nKbArticle.getPosition();
        int viewers = nKbArticle.getViewers();
        Integer section = nKbArticle.getSection();
        // A missing section becomes -1, so an article with no section carries -1 rather than 0.
        int intValue = section != null ? section.intValue() : -1;
        int category = nKbArticle.getCategory();
        String preview = nKbArticle.getPreview();
        int author = nKbArticle.getAuthor();
        String content = nKbArticle.getContent();
        String createdAt = nKbArticle.getCreatedAt();
        String description = nKbArticle.getDescription();
        String metaDescription = nKbArticle.getMetaDescription();
        // A missing value becomes an empty string, so metaKeywords and ogImage are
        // never null here.
        String metaKeywords = nKbArticle.getMetaKeywords() != null ? String.valueOf(nKbArticle.getMetaKeywords()) : "";
        String ogDescription = nKbArticle.getOgDescription();
        String ogImage = nKbArticle.getOgImage() != null ? String.valueOf(nKbArticle.getOgImage()) : "";
        String ogTitle = nKbArticle.getOgTitle();
        String pageTitle = nKbArticle.getPageTitle();
        String previewKey = nKbArticle.getPreviewKey();
        // Unlike metaKeywords and ogImage, previewKey is read once and kept as it is when present,
        // without going through String.valueOf.
        if (previewKey == null) {
            previewKey = "";
        }
        boolean seoVisible = nKbArticle.getSeoVisible();
        String status = nKbArticle.getStatus();
        String updatedAt = nKbArticle.getUpdatedAt();
        NKbRatingsCount ratingsCount = nKbArticle.getRatingsCount();
        // Ratings are wrapped in a new KbRatingsCount only when present; otherwise the article
        // gets null ratings.
        KbRatingsCount kbRatingsCount = ratingsCount != null ? new KbRatingsCount(ratingsCount) : null;
        return new KbArticle(id, title, slug, position, viewers, intValue, category, preview, author, content, createdAt, description, metaDescription, metaKeywords, ogDescription, ogImage, ogTitle, pageTitle, previewKey, seoVisible, status, updatedAt, kbRatingsCount, null, 8388608, null);
    }
}
