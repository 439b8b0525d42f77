/*
 * Applies each emitted pair of global and page-specific editor settings to the edit fragment's
 * views. For each value, the page-specific field wins when it is non-null; otherwise the global
 * setting or a color resource supplies it. This covers the toggles, font size, line spacing,
 * typeface and colors, plus the labels and swatches that show the current choice. Every step
 * dereferences the fragment's binding with !!, so values must only arrive while the view exists.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import android.view.View
import androidx.core.content.ContextCompat
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.FileUtil
import com.fentafen.novewrite.android.uimodel.PageEditorOption
import com.fentafen.novewrite.model.EditorSetting
import com.fentafen.novewrite.model.SpecificEditorSetting
import com.fentafen.novewrite.model.UiTheme
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import android.content.res.ColorStateList

class EditorSettingCollector(private val fragment: EditPageFragment) :
    FlowCollector<Pair<EditorSetting, SpecificEditorSetting>> {
    override suspend fun emit(value: Pair<EditorSetting, SpecificEditorSetting>) {
        // Null fields in specificSetting fall back to globalSetting or to color resources in the
        // steps below.
        val (globalSetting, specificSetting) = value
        // A null flag counts as off, so the editor option and the three switches below always
        // agree.
        val option = PageEditorOption(
            specificSetting.lineBorder ?: false,
            specificSetting.newLineMarker ?: false,
            specificSetting.lineNumber ?: false
        )

        fragment.binding!!.contentEdit.option = option
        fragment.binding!!.switchLineBorder.isChecked = specificSetting.lineBorder ?: false
        fragment.binding!!.switchLineNumber.isChecked = specificSetting.lineNumber ?: false
        fragment.binding!!.switchNewLineMark.isChecked = specificSetting.newLineMarker ?: false
        // apply returns the quickMenu itself, so setIsOneline runs on the same view after its
        // visibility is set.
        fragment.binding!!.quickMenu.apply {
            visibility =
                if (globalSetting.isShowQuickMenu) View.VISIBLE else View.GONE
        }.setIsOneline(globalSetting.isOneline)

        // The page fontSize is a key into fontSizeOptions; with no page value, the global writer
        // size is used instead.
        val fontSize =
            (specificSetting.fontSize?.let { globalSetting.fontSizeOptions[it] }
                ?: run {
                    Timber.d("writerFontSize=${globalSetting.getWriterFontSize()}")
                    globalSetting.getWriterFontSize()
                }).toFloat()

        fragment.binding!!.contentEdit.apply {
            textSize = fontSize
            // textSize is set first so these metrics reflect the new size; the chosen multiplier
            // times textSize minus the font's line height gives the extra spacing, e.g. 40px text,
            // multiplier 1.5 and metrics 47 add 13px per line.
            paint.getFontMetricsInt(null).run {
                val span =
                    textSize * globalSetting.lineSpaceOptions[specificSetting.lineSpace
                        ?: globalSetting.writerLineSpaceType] - this
                setLineSpacing(span, 1f)
            }
        }
        // The title repeats the body's size lookup but gets no extra line spacing.
        fragment.binding!!.titleEdit.apply {
            textSize =
                (specificSetting.fontSize?.let { globalSetting.fontSizeOptions[it] }
                    ?: globalSetting.getWriterFontSize()).toFloat()

        }

        // A page font path is loaded from file for both editors; otherwise both take the current
        // typeface from mainViewModel's flow.
        val fontFile = specificSetting.font
        if (fontFile != null) {
            val typeface = FileUtil.loadTypeface(fragment.requireContext(), fontFile)
            fragment.binding!!.titleEdit.typeface = typeface
            fragment.binding!!.contentEdit.typeface = typeface
        } else {
            fragment.binding!!.titleEdit.typeface =
                fragment.mainViewModel.typefaceFlow.value
            fragment.binding!!.contentEdit.typeface =
                fragment.mainViewModel.typefaceFlow.value
        }

        // A null page color explicitly restores secondaryBackground on both editors, so a color
        // applied by an earlier value does not linger.
        specificSetting.backgroundColor.run {
            if (this != null) {
                fragment.binding!!.titleEdit.setBackgroundColor(this)
                fragment.binding!!.contentEdit.setBackgroundColor(this)
            } else {
                fragment.binding!!.titleEdit.setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.secondaryBackground
                    )
                )
                fragment.binding!!.contentEdit.setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.secondaryBackground
                    )
                )
            }
        }

        specificSetting.textColor.run {
            if (this != null) {
                fragment.binding!!.titleEdit.setTextColor(this)
                fragment.binding!!.contentEdit.setTextColor(this)
            } else {
                fragment.binding!!.titleEdit.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.textColorPrimary
                    )
                )
                fragment.binding!!.contentEdit.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.textColorPrimary
                    )
                )
            }
        }

        // Both labels are read at the page's index, falling back to the global type index, from
        // editorLazy and settingsLazy.
        fragment.binding!!.fontSizeText.text =
            specificSetting.fontSize.run {
                fragment.editorLazy.value[this ?: globalSetting.writerFontSizeType]
            }
        fragment.binding!!.fontLineSpacingText.text =
            specificSetting.lineSpace.run {
                fragment.settingsLazy.value[this ?: globalSetting.writerLineSpaceType]
            }

        // Paths ending in .ttf or .otf show the fixed custom-font label; other page paths are
        // matched against fontList by path, and with no page font the theme's font path is
        // matched; no match shows the default label. The cast throws if the theme flow holds
        // something other than a UiTheme.
        fragment.binding!!.fontCurrentText.text =
            if ((fontFile != null && fontFile.endsWith(".ttf")) || (fontFile?.endsWith(
                    ".otf"
                ) == true)
            ) "カスタムフォント"
            else if (fontFile != null)
                fragment.fontList.find { font -> font.path == fontFile }?.name ?: "デフォルト"
            else
                fragment.fontList.find { font -> font.path == (fragment.mainViewModel.uiThemeFlow.value as UiTheme).font }
                    ?.name ?: "デフォルト"

        // The swatches mirror the colors applied above through a tint list, with the same resource
        // fallbacks.
        specificSetting.backgroundColor.run {
            fragment.binding!!.backgroundCurrent.backgroundTintList =
                this?.run { ColorStateList.valueOf(this) }
                    ?: ColorStateList.valueOf(
                        ContextCompat.getColor(
                            fragment.requireContext(), R.color.secondaryBackground
                        )
                    )
        }

        specificSetting.textColor.run {
            fragment.binding!!.textColorCurrent.backgroundTintList =
                this?.run { ColorStateList.valueOf(this) }
                    ?: ColorStateList.valueOf(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.textColorPrimary
                        )
                    )
        }
    }


}
