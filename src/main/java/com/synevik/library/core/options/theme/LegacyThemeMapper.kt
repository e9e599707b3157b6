/*
 * Converts design-layer themes into HCTheme values, singly through map or as a list through
 * listMap, which uses the Mapper's mapAll.
 */
package com.synevik.library.core.options.theme

import android.content.Context
import com.synevik.library.core.options.design.HCTheme as DesignTheme
import app.di.modules.ThemeBuildAction
import com.synevik.library.utils.Mapper

class LegacyThemeMapper(
    val context: Context
): Mapper<DesignTheme, HCTheme> {

    suspend fun listMap(themes: List<DesignTheme>): List<HCTheme> {
        return super.mapAll(themes)
    }

    override suspend fun map(theme: DesignTheme): HCTheme {
        val type = when (theme.theme) {
            DesignTheme.Type.DEFAULT -> HCTheme.Type.DEFAULT
            DesignTheme.Type.DARK -> HCTheme.Type.DARK
            DesignTheme.Type.CUSTOM -> HCTheme.Type.CUSTOM
        }

        // Builds from the translated type plus an action holding the source theme and this mapper.
        return HCTheme.build(type, ThemeBuildAction(theme, this))
    }
}
