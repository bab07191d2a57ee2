package app.resources

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

/**
 * Styleable attribute sets of the custom views; indexes follow the attribute order in attrs.xml.
 */
object ResourceIds {
    val perInfoViewAttrs: IntArray = R.styleable.PerInfoView
    val helpBtnViewAttrs: IntArray = R.styleable.HelpBtnView
    val levelPanelViewAttrs: IntArray = R.styleable.LevelPanelView
}
