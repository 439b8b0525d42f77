/*
 * Shows a dialog with the character count of a text passed in as an argument, plus chips that
 * choose what to leave out before counting. The chips start from a shared text counter setting;
 * every change writes the setting back and then recounts. updateCount shows the raw length when no
 * chip is checked. Otherwise it first strips tags and ruby notation by site type when chipThree is
 * checked, then removes full-width spaces, half-width spaces and line separators for the other
 * chips. The result is printed with grouping separators.
 */
package com.fentafen.novewrite.android.ui.customview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.db.mapping.ModuleLambda
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.DialogTextCountBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.data.escapeRegex
import com.fentafen.novewrite.model.SiteType
import com.fentafen.novewrite.model.TextCounterSetting
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.AppSettingUseCaseImpl
import com.fentafen.novewrite.usecase.TextConvertUseCase
import kotlin.math.min
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import ui.dialog.TextCountDialogArgumentSupplier

@OptIn(KoinInternalApi::class)
class TextCountDialog : DialogFragment() {
    private lateinit var binding: DialogTextCountBinding
    // Activity-scoped view model resolved through Koin
    private val mainViewModel: MainAppViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val activity = requireActivity()
        resolveViewModel(
            MainAppViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            scope = getKoinScope()
        )
    }
    /**
     * Index 0 yields the text and index 1 the site type. The casts throw if the supplier returns
     * another type; a null text is allowed and counts as empty.
     */
    private val textLazy: Lazy<String?> = lazy { TextCountDialogArgumentSupplier(this, 0)() as String? }
    private val siteTypeLazy: Lazy<SiteType> = lazy { TextCountDialogArgumentSupplier(this, 1)() as SiteType }
    /**
     * Resolved from the Koin scope on first use; the synchronized mode guards that first
     * resolution.
     */
    private val appSettingUseCaseLazy: Lazy<AppSettingUseCase> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<AppSettingUseCase>() }
    private val textConvertUseCaseLazy: Lazy<TextConvertUseCase> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<TextConvertUseCase>() }
    /**
     * Reached through the concrete implementation classes, so the casts throw if Koin binds other
     * implementations. onCreateView seeds the chips from this value, and the chip listener
     * replaces it.
     */
    private val settingsFlow = ((appSettingUseCaseLazy.value as AppSettingUseCaseImpl).preferenceRepository as PreferenceRepositoryImpl).textCounterSettingFlow


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setTitle("My Custom Dialog")
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_text_count,
            container,
            false
        )
        binding.countText.setBackgroundColor(mainViewModel.primaryColor)
        binding.button.setOnClickListener { dismiss() }
        // The chips are seeded before the group listener is attached, so seeding neither writes
        // the setting back nor recounts; the single updateCount call below covers the first count.
        binding.chipThree.isChecked = settingsFlow.value.isTagsConverted
        binding.chipTwo.isChecked = settingsFlow.value.isNewlineRemoved
        binding.chipTwoHalf.isChecked = settingsFlow.value.isFullWidthSpaceRemoved
        binding.chipOne.isChecked = settingsFlow.value.isSpacesRemoved
        binding.chipGroup.setOnCheckedStateChangeListener { _, _ ->
            // The chips are kept as the text counter setting the next dialog starts from.
            settingsFlow.value = TextCounterSetting(binding.chipOne.isChecked, binding.chipTwo.isChecked, binding.chipTwoHalf.isChecked, binding.chipThree.isChecked)
            updateCount()
        }

        // Computes the first count after the chips have been seeded.
        updateCount()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            min(resources.displayMetrics.widthPixels - (32.dpToPx()), 360.dpToPx()),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? ThemeFragment)?.calcNeedApplyViews(view as ViewGroup)
    }

    fun updateCount() {
        // With no chip checked, the raw length is shown; for example, "ab cd" counts 5.
        if (binding.chipGroup.checkedChipIds.isEmpty()) {
            val count = textLazy.value?.length ?: 0
            // The %,d format groups thousands using the default locale, so 12345 shows as 12,345
            // in an English locale.
            binding.labelText.text = "%,d 文字".format(count)
            return
        }
        // On Android this property is "\n".
        val lineSeparator = System.getProperty("line.separator")
        var text = textLazy.value ?: ""
        if (binding.chipThree.isChecked) {
            // Resolve the conversion use case before stripping tags
            textConvertUseCaseLazy.value
            val siteType = siteTypeLazy.value
            // Removes tags such as "<i12|345>" in full before counting.
            val withoutTags = Regex("<(i[0-9]+)\\|([0-9]+)>").replace(text, "")
            // Only for FUJOSSY, spans like ":abc|" are rewritten by ModuleLambda(26); other site
            // types keep the text unchanged.
            val converted = if (siteType == SiteType.FUJOSSY) {
                Regex(":([^:^|(!-]+?)\\|").replace(withoutTags, ModuleLambda(26) as (MatchResult) -> CharSequence)
            } else {
                withoutTags
            }
            // Spans wrapped in doubled U+300A and U+300B brackets are rewritten by
            // ModuleLambda(27), for every site type.
            text = Regex("\u300a\u300a([^\u300a\u300b]+)\u300b\u300b").replace(converted, ModuleLambda(27) as (MatchResult) -> CharSequence)
            val fullWidthParenthesisRuby = siteType.supportsFullWidthParenthesisRuby
            // Removes the bar placed before a full-width opening parenthesis, but only on sites
            // that support that ruby style.
            if (fullWidthParenthesisRuby) text = text.replace("|\uff08", "\uff08")
            val halfWidthParenthesisRuby = siteType.supportsHalfWidthParenthesisRuby
            if (halfWidthParenthesisRuby) text = text.replace("|(", "(")
            // Ruby notations of every site type
            val rubyPatterns = SiteType.selectableSites().map { type ->
                type.rubyPrefix.escapeRegex() + "([^" + type.rubySeparator.substring(0, 1).escapeRegex() + "\n]+?)" +
                    type.rubySeparator.escapeRegex() + "([^" + type.rubySuffix.substring(0, 1).escapeRegex() + "\n]+?)" +
                    type.rubySuffix.escapeRegex()
            }
            // Each site type needs a non-empty rubySeparator and rubySuffix, or substring(0, 1) throws.
            // Excluding each delimiter's first character and "\n" keeps a match within one line.
            for (pattern in rubyPatterns) {
                // The patterns are applied in the order of selectableSites, so each site's pass
                // sees the text left by the one before it.
                text = Regex(pattern, RegexOption.MULTILINE).replace(text, ModuleLambda(28) as (MatchResult) -> CharSequence)
            }
            val rubyNotations = ArrayList<String>()
            // Always included: an optional bar, a run of ideographs from U+4E00 to U+9FA0, then a
            // reading in U+300A and U+300B brackets.
            rubyNotations.add("([|\uff5c]?)([\u4e00-\u9fa0]+)\u300a(\\S+?)\u300b")
            if (fullWidthParenthesisRuby) {
                rubyNotations.add("([|\uff5c]?)([\u4e00-\u9fa0]+)\uff08([\u3041-\u3093\u30a1-\u30f6]+?)\uff09")
                rubyNotations.add("([|])(\uff08.*?\uff09)")
            }
            if (halfWidthParenthesisRuby) {
                // Unlike the full-width form, this notation also accepts a colon as its leading
                // marker.
                rubyNotations.add("([:|\uff5c]?)([\u4e00-\u9fa0]+)\\(([\u3041-\u3093\u30a1-\u30f6]+?)\\)")
                rubyNotations.add("([|])\\((.*?)\\)")
            }
            for (pattern in rubyNotations) {
                // The patterns run in the order they were added, so the base notation is replaced
                // before the parenthesis forms.
                text = Regex(pattern, RegexOption.MULTILINE).replace(text, ModuleLambda(29) as (MatchResult) -> CharSequence)
            }
        }
        // The three removals target different characters, so their order does not change the
        // result. For example, "a b\n" with chipOne and chipTwo checked becomes "ab" and counts 2.
        if (binding.chipTwoHalf.isChecked) text = text.replace("　", "")
        if (binding.chipOne.isChecked) text = text.replace(" ", "")
        if (binding.chipTwo.isChecked) text = text.replace(lineSeparator!!, "")
        val count = text.length
        binding.labelText.text = "%,d 文字".format(count)
    }

    companion object {
        /**
         * Stores the text under KeyText and the site type as an Int under siteType.
         */
        fun newInstance(siteType: Int, text: String) = TextCountDialog().apply {
            arguments = Bundle().apply {
                putString("KeyText", text)
                putInt("siteType", siteType)
            }
        }
    }

}
