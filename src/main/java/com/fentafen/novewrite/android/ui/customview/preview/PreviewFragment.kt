/*
 * Displays page content in a WebView alongside a settings panel, both driven by PreviewViewModel.
 * Each emission of the editor/preview setting pair refreshes the WebView and the labels and
 * swatches that show the current font, size, line spacing and colours. Menu items toggle the panel
 * and jump to either end of the content, taking the scroll axis from the isTategaki flag. Buttons,
 * child-fragment results, WebView page events and touch gestures are all passed to helper classes
 * that receive this fragment plus an integer index. Menu handling reads binding, so it depends on
 * onCreateView having run first.
 */
package com.fentafen.novewrite.android.ui.customview.preview

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentPreviewBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.uimodel.UiFont
import com.fentafen.novewrite.model.UiThemeColor
import app.preview.PreviewArrayLoader
import app.preview.PreviewClickListener
import app.preview.PreviewResultListener
import app.setting.listeners.TouchHandler
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class PreviewFragment : ThemeFragment() {

  override val screenTitle: String = " "

  // Dependency Injection
  val previewViewModel: PreviewViewModel by viewModel()
  lateinit var binding: FragmentPreviewBinding

  override val mainAppViewModel: MainAppViewModel by activityViewModel()

  /**
   * Built on first access, which happens inside the settings collector. The result is cast without
   * a check, so the loader must return a String array that every stored font-size index can index
   * into.
   */
  val fontSizeNames: Array<String> by lazy {
      PreviewArrayLoader(this, 0).invoke() as Array<String> }

  val lineSpaceNames: Array<String> by lazy {
      PreviewArrayLoader(this, 1).invoke() as Array<String> }

  private val fonts = UiFont.fontList

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menuInflater.inflate(R.menu.preview, menu)
    val switchCompat = menu
        .findItem(R.id.switch_tategaki)
        .actionView!!
        .findViewById<SwitchCompat>(R.id.switch_tategaki_compat)!!

    // The unchecked thumb colour blends the theme colour with the section background at ratio 0.4,
    // so roughly 60% of it comes from the theme colour.
    val oldDefaultThumbColor = ContextCompat.getColor(requireContext(),R.color.tertiarySectionBackground)
    val nDefaultThumbColor = ColorUtils.blendARGB(
      mainAppViewModel.getThemeColor(),
      oldDefaultThumbColor, 0.4f
    )
    switchCompat.thumbTintList = createCheckedColorStateList(
      mainAppViewModel.getThemeColor(),
      nDefaultThumbColor
    )

    // An alpha of 127 makes both track colours about half transparent.
    switchCompat.trackTintList = createCheckedColorStateList(
      UiThemeColor.withAlpha(mainAppViewModel.getThemeColor(), 127),
      UiThemeColor.withAlpha(ContextCompat.getColor(requireContext(),R.color.border), 127)
    )
    switchCompat.setOnCheckedChangeListener(PreviewCheckedListener(this))
  }

  /**
   * The item is handled first, and the base implementation is then always called for the returned
   * result.
   */
  override fun handleMenuItem(menuItem: MenuItem): Boolean {
    when (menuItem.itemId) {
      R.id.editor_setting_preview -> {
        previewViewModel.settingVisible.value =
            !previewViewModel.settingVisible.value!!
      }
      R.id.move_up_preview -> {
        // The 0f factor yields the start of the content. With isTategaki true, contentWidth 3000
        // and width 1000, the x position is 3000 - 0 - 1000 = 2000, the rightmost page. Otherwise
        // y is 0.
        if (previewViewModel.specificSetting.value.isTategaki == true)
          binding.webView
              .scrollTo(
                  binding.webView.contentWidth -
                      ((binding.webView.contentWidth - binding.webView.width) * 0f).toInt() -
                      binding.webView.width,
                  0)
        else
          binding.webView
              .scrollTo(
                  0,
                  ((binding.webView.contentHeightRange - binding.webView.height) * 0f).toInt())
      }
      R.id.move_down_preview -> {
        // The 1f factor yields the other end. With the same numbers, x is 3000 - 2000 - 1000 = 0,
        // the leftmost page. In the other case y is contentHeightRange minus the view height.
        if (previewViewModel.specificSetting.value.isTategaki == true)
          binding.webView
              .scrollTo(
                  binding.webView.contentWidth -
                      ((binding.webView.contentWidth - binding.webView.width) * 1f).toInt() -
                      binding.webView.width,
                  0)
        else
          binding.webView
              .scrollTo(
                  0,
                  ((binding.webView.contentHeightRange - binding.webView.height) * 1f).toInt())
      }
    }
    return super.handleMenuItem(menuItem)
  }

  override fun setupActionBar(menu: Menu) {
    // The action bar stays hidden for as long as loadingFlow is true.
    if (previewViewModel.loadingFlow.value) {
      (requireActivity() as AppCompatActivity).supportActionBar?.hide()
    } else {
      (requireActivity() as AppCompatActivity).supportActionBar?.show()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentPreviewBinding.inflate(inflater, container, false)
      .apply {
        viewModel = previewViewModel
        lifecycleOwner = viewLifecycleOwner
      }

    // Enable content access, file access and JavaScript
    binding.webView.settings.allowContentAccess = true
    binding.webView.settings.allowFileAccess = true
    binding.webView.settings.javaScriptEnabled = true
    binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true

    // Collection restarts with the view lifecycle, so the labels are rewritten on every settings
    // emission while the view is active.
    viewLifecycleOwner.launchRepeating {
      previewViewModel.editorSettingPair.collect {
        val (editorSetting, previewSetting) = it
        // The WebView refresh runs in its own coroutine, so the collector goes on to update the
        // labels without waiting for it.
        viewLifecycleOwner.lifecycleScope.launch {
          invalidateWebView()
        }

        // A non-null preview override index wins. Otherwise the editor's writerFontSizeType index
        // is used.
        binding.fontSizeCurrentText.text =
          previewSetting.fontSize
            ?.let {
              fontSizeNames[it]
            } ?: fontSizeNames[editorSetting.writerFontSizeType]

        binding.fontLineSpacingCurrentText.text =
          previewSetting.lineSpace
            ?.let {
              lineSpaceNames[it]
            } ?: lineSpaceNames[editorSetting.writerLineSpaceType]

        // A .ttf or .otf path always shows the fixed custom label. A preview font that is set but
        // missing from fonts shows the default label and does not fall back to the theme font.
        // Only a null preview font checks the theme font.
        binding.fontCurrentText.text =
          if (previewSetting.font?.endsWith(".ttf") == true
            || previewSetting.font?.endsWith(".otf") == true
          ) {
            "カスタムフォント"
          } else {
            previewSetting.font?.let { fontFile ->
              fonts.find { it.path == fontFile }?.name ?: "デフォルト"
            } ?: fonts.find {
              it.path == mainAppViewModel.uiThemeFlow.value.font
            }?.name ?: "デフォルト"
          }

        // Without a preview override, the swatch falls back to the primary background colour
        // resource.
        previewSetting.backgroundColor?.let {
          binding.backgroundCurrentImage.backgroundTintList =
            ColorStateList.valueOf(it)
        } ?: run {
          binding.backgroundCurrentImage.backgroundTintList =
            ColorStateList.valueOf(
              ContextCompat.getColor(requireContext(),R.color.primaryBackground))
        }

        previewSetting.textColor?.let {
          binding.textColorCurrentImage.backgroundTintList =
            ColorStateList.valueOf(it)
        } ?: run {
          binding.textColorCurrentImage.backgroundTintList =
            ColorStateList.valueOf(
              ContextCompat.getColor(requireContext(),R.color.textColorPrimary))
        }
      }
    }

    // The back callback is registered only if this flag is true when the view is created. It is
    // tied to viewLifecycleOwner, so it is removed together with the view.
    if (previewViewModel.editorSetting.value.scrollReturnOnPreview) {
      val callback =
          object : OnBackPressedCallback(true) {

            // While the callback is enabled it replaces the default back action, which then does
            // not run.
            override fun handleOnBackPressed() {
              val line = previewViewModel.oneLine ?: 0
              val pageId = previewViewModel.pageId
              if (line != null && pageId != null) {
                returnPageAndLine(pageId, line)
              }
            }
          }
      requireActivity()
          .onBackPressedDispatcher
          .addCallback(
              viewLifecycleOwner,
              callback)
    }

    binding.webView.webViewClient = PreviewWebViewClient(this)

    // Each button gets a different index on the shared listener class, and that index selects the
    // action.
    binding.fontButton.setOnClickListener(PreviewClickListener(this, 2))
    binding.fontSizeButton.setOnClickListener(PreviewClickListener(this, 3))
    binding.fontLineSpaceButton.setOnClickListener(PreviewClickListener(this, 4))
    binding.backgroundColorButton.setOnClickListener(PreviewClickListener(this, 5))

    binding.textColorButton.setOnClickListener(PreviewClickListener(this, 0))
    binding.loadOtherSettingText.setOnClickListener(PreviewClickListener(this, 1))

    // The keys must match the ones the child fragments use to post results. Each key is paired
    // with a distinct result handler index.
    childFragmentManager.setFragmentResultListener(
        "font_size_setting",
        this,
        PreviewResultListener(this, 0))

    childFragmentManager.setFragmentResultListener(
        "font_line_space_setting",
        this,
        PreviewResultListener(this, 1))

    childFragmentManager
        .setFragmentResultListener(
            "font_setting",
            this,
            PreviewResultListener(this, 2))

    updateActionBar(true)
    // Touches on the WebView go through a GestureDetector that reports to PreviewGestureListener.
    val touchHandler = TouchHandler(
      GestureDetector(requireContext(), PreviewGestureListener(this)),
      1
    )
    binding.webView.setOnTouchListener(touchHandler)

    viewLifecycleOwner.launchRepeating {
      collectWideMode(this@PreviewFragment)
    }

    return binding.root
  }

  companion object {

    /**
     * The three values are stored under the keys pageId, siteType and line. Any code reading the
     * arguments must use these exact keys and types, with pageId as a Long.
     */
    fun newInstance(
        siteType: Int,
        line: Int,
        pageId: Long
    ): PreviewFragment {
      val fragment = PreviewFragment()
      Timber.d("createPreview arg=$line")
      fragment.arguments =
          bundleOf("pageId" to pageId,
              "siteType" to siteType,
              "line" to line)
      return fragment
    }
  }
}
