/*
 * Flattens a knowledge-base category into an ordered list of CategoryDetailBlock rows. The list
 * starts with one block for the category. Each section then adds a header, its articles and an
 * optional count block, and the category's own articles come last. map only forwards to the
 * companion function, so blocks can also be built without a mapper instance.
 */
package com.synevik.library.repository.models.mappers.categories

import com.synevik.library.ui.models.knowledge_base.CategoryDetailBlock
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.utils.Mapper

class CategoryDetailBlockMapper: Mapper<KbCategory, List<CategoryDetailBlock>> {

    override suspend fun map(category: KbCategory): List<CategoryDetailBlock> {
        return toDetailBlocks(category)
    }

    companion object {

        fun toDetailBlocks(category: KbCategory): ArrayList<CategoryDetailBlock> {
            // Block type values appear in this order: 0 for the category, 1 per section, 2 per
            // article and 3 for the overflow count.
            val result: ArrayList<CategoryDetailBlock> =
                arrayListOf(CategoryDetailBlock(type = 0, title = category.title, description = category.description))

            category.sections.forEach { section ->
                val id = section.id
                val articles = section.articles

                result.add(
                    CategoryDetailBlock(
                        type = 1,
                        title = section.title,
                        description = section.description,
                        sectionId = id
                    )
                )

                // Splits at index three. With 5 articles, the first 3 go to unhiddenPart and the
                // last 2 to hiddenPart; with 3 or fewer, hiddenPart is empty.
                val unhiddenPart = articles.take(3)
                val hiddenPart = articles.takeIf { it.size - 3 > 0 }?.let { articles.subList(3, articles.size) } ?: listOf()

                // isLast is set only on the final visible article and only when no hidden ones
                // follow. A section of 2 articles marks its second; a section of 5 marks none.
                unhiddenPart.forEachIndexed { index, kbArticle ->
                    result.add(
                        CategoryDetailBlock(
                            type = 2,
                            title = kbArticle.title,
                            description = kbArticle.description,
                            articleId = kbArticle.id,
                            isLast = index == unhiddenPart.lastIndex && hiddenPart.isEmpty()
                        )
                    )
                }

                // Hidden articles carry the section's id in categoryId and set no isLast flag.
                hiddenPart.forEach { kbArticle ->
                    result.add(
                        CategoryDetailBlock(
                            type = 2,
                            title = kbArticle.title,
                            description = kbArticle.description,
                            articleId = kbArticle.id,
                            categoryId = id
                        )
                    )
                }

                // Count is the size of hiddenPart, e.g. 2 for a section of 5 articles.
                if (articles.size > 3) {
                    result.add(CategoryDetailBlock(type = 3, count = articles.size - 3, categoryId = id))
                }
            }

            // Category-level articles come after all section blocks and get first and last flags
            // by index; a single article gets both.
            category.articles.forEachIndexed { index, kbArticle ->
                result.add(
                    CategoryDetailBlock(
                        type = 2,
                        title = kbArticle.title,
                        description = kbArticle.description,
                        articleId = kbArticle.id,
                        isFirst = index == 0,
                        isLast = index == category.articles.lastIndex
                    )
                )
            }

            return result
        }
    }
}
