package com.synevik.library.utils.theme_controller

/**
 * The colours of a knowledge-base card: its title, an accent (the title of a link), the text under
 * the title and the card itself.
 */
data class CardTitleDescriptionTheme(
    val titleColor: Int,
    val titleAccentColor: Int,
    val descriptionColor: Int,
    val backgroundColor: Int,
)

/** Cards of the knowledge base in the theme: on the message area's colour, accents in the main colour. */
fun ThemeController.cardTitleDescriptionTheme(): CardTitleDescriptionTheme {
    val background = theme.getColor("messageArea.backgroundColor")
    val text = if (HcColorDelegate.isLightColor(background)) HcColorDelegate.DEFAULT_TEXT_COLOR else 0xFFFFFFFF.toInt()
    return CardTitleDescriptionTheme(
        titleColor = text,
        titleAccentColor = theme.mainColor,
        descriptionColor = HcColorDelegate.SECONDARY_TEXT_COLOR,
        backgroundColor = background,
    )
}
