/*
 * Supplies the app's color palettes: a fixed list of eighteen primary/accent sets picked by theme
 * index, and eighteen light/dark pairs of diary color sets whose button color is derived from the
 * matching theme's accent. The companion holds the color math: luminance turns sRGB channels into
 * relative luminance, blend mixes two colors channel by channel, and findContrastBlend bisects
 * between two colors to land near luminance 0.35. adjustContrastColor chains these and uses
 * colorDistance to decide whether an accent sits too close to a reference color. Every palette is
 * built once when the companion initializes, and getDiaryColorSet only picks from the prebuilt
 * pairs.
 */
package com.fentafen.novewrite.model

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

abstract class UiThemeColor {

    /**
     * Colors are 32-bit ARGB words held in Long; the Int-based helpers below receive them after
     * toInt(), which keeps the low 32 bits and so the whole ARGB word.
     */
    class ThemeColorSet(
        val primaryColor: Long,
        val accentColor: Long
    )

    /**
     * One diary palette for either light or dark mode; controlNormalBackground defaults to opaque
     * white, and in the pairs below only the dark entries override it, while themeButtonColor
     * comes from adjustContrastColor when the pairs are built.
     */
    class DiaryColorSet(
        val background: Long,
        val accent: Long,
        val primary: Long,
        val themeButtonColor: Long,
        val controlNormalBackground: Long = 0xFFFFFFFF,
    ) {

        /**
         * Picks one of two fixed colors by testing whether primary's relative luminance exceeds
         * 0.5, ignoring its alpha byte. Example: dark-mode pair 0 has primary 0xFFD3C3A3 with
         * luminance about 0.555, so it gets 0xFFFF6347; light-mode pair 0 has 0xFF684D38 at about
         * 0.09, so it gets 0xFFB23401.
         */
        fun getOnPrimaryColor():Long {
            return if (luminance(primary.toInt()) > 0.5f) {
                0xFFFF6347
            } else {
                0xFFB23401
            }
        }
    }


    /**
     * Initializers run top to bottom when the companion loads, so themeColorSets must stay above
     * diaryColorPairs: building the pairs calls adjustContrastColor, which reads
     * themeColorSets[index], and reordering them would make that read hit a list that is still
     * null.
     */
    companion object {
        /**
         * Entries are chosen by position: UiTheme.themeIndex indexes this list, and diary pair i
         * takes its button color from entry i, so the list needs at least as many entries as
         * diaryColorPairs.
         */
        private val themeColorSets: ArrayList<ThemeColorSet> = arrayListOf(

            ThemeColorSet(0xFF2F2116, 0xFFDA9037 ),

            ThemeColorSet(0xFFF43E43,0xFF454545),
            ThemeColorSet(0xFFFF5722,0xFFFFC107),
            ThemeColorSet(0xFFF17816,0xFF16C4FD),
            ThemeColorSet(0xFFFA776D,0xFF272932),
            ThemeColorSet(0xFF465775,0xFF59C9A5),
            ThemeColorSet(0xFF243010,0xFF87A330),
            ThemeColorSet(0xFF665990,0xFFAAA5D1),
            ThemeColorSet(0xFF73D0C2,0xFFFFC530),
            ThemeColorSet(0xFF37AB9D,0xFFFFC042),
            ThemeColorSet(0xFF1C7C54,0xFF1B512D),
            ThemeColorSet(0xFF5DA797,0xFF454545),
            ThemeColorSet(0xFF8EDAE5,0xFFF99695),
            ThemeColorSet(0xFF4EA1D5,0xFFE85A70),
            ThemeColorSet(0xFF204495,0xFF6495ED),
            ThemeColorSet(0xFF1B435D,0xFFF99F48),
            ThemeColorSet(0xFF2E4057,0xFF66A182),
            ThemeColorSet(0xFF0D3B66,0xFFF95738),
        )

        /**
         * Hands out the shared list itself, not a copy, so any change made through it is seen by
         * UiTheme and by later adjustContrastColor calls.
         */
        fun getThemeColorSets(): ArrayList<ThemeColorSet> {
            return themeColorSets
        }

        /**
         * Puts alpha into the top byte and keeps the color's RGB bytes; the pieces occupy disjoint
         * bits, so + behaves like or, and only alpha's low 8 bits survive the shift. Example:
         * withAlpha(0xFF112233.toInt(), 0x80) gives 0x80112233, a negative Int because bit 31 is
         * set.
         */
        fun withAlpha(color: Int, alpha: Int): Int {
            return (alpha shl 24) +
                    ((color shr 16 and 0xFF) shl 16) +
                    ((color shr 8 and 0xFF) shl 8) +
                    (color and 0xFF)
        }


        /**
         * Relative luminance in 0..1 from linearized sRGB channels with the WCAG weights; the
         * alpha byte is ignored. Example: 0xFF808080 gives about 0.216 and white gives 1.0.
         */
        fun  luminance(rgb: Int): Float {

            val r = toLinear((rgb shr 16) and 0xFF)

            val g = toLinear((rgb shr 8) and 0xFF)

            val b = toLinear(rgb and 0xFF)

            // The weights sum to 1, so for a grey the result equals the linear value of its
            // channel.
            return 0.2126f * r + 0.7152f * g + 0.0722f * b

        }

        /**
         * Maps one 0..255 channel to linear light: a straight line at or below the 0.03928 knee
         * and the 2.4 power curve above it, computed in Double and narrowed to Float. Example: 128
         * → c ≈ 0.502 → (0.557 / 1.055)^2.4 ≈ 0.216.
         */
        private fun  toLinear(v: Int): Float {

            val c = v / 255f

            return if (c <= 0.03928f)

                c / 12.92f

            else

                ((c + 0.055) / 1.055).pow(2.4).toFloat()

        }

        // ---------------------------------------------------------------------------
// 1. Khai báo cặp phối màu tĩnh cho MỌI style trong chồng âm
// ---------------------------------------------------------------------------
        private val diaryColorPairs: ArrayList<Pair<DiaryColorSet, DiaryColorSet>> = arrayListOf(

            // ===== Cặp 0 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFFAF2DD,
                    accent = 0xFFEFDDB9,
                    primary      = 0xFF684D38,
                    themeButtonColor = adjustContrastColor(0, false)
                ),
                DiaryColorSet(
                    background   = 0xFF1C1915,
                    accent = 0xFF312F2A,
                    primary      = 0xFFD3C3A3,
                    themeButtonColor = adjustContrastColor(0, true),
                    controlNormalBackground = 0xFF2A2823
                )
            ),

            // ===== Cặp 1 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFEDEDED,
                    accent = 0xFFE1E1E1,
                    primary      = 0xFF1E1E1E,
                    themeButtonColor = adjustContrastColor(1, false)
                ),
                DiaryColorSet(
                    background   = 0xFF1D1D1D,
                    accent = 0xFF2E2E2E,
                    primary      = 0xFFE0E0E0,
                    themeButtonColor = adjustContrastColor(1, true),
                    controlNormalBackground = 0xFF262626
                )
            ),

            // ===== Cặp 2 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFFFFCF5,
                    accent = 0xFFFFEDB6,
                    primary      = 0xFF886704,
                    themeButtonColor = adjustContrastColor(2, false)
                ),
                DiaryColorSet(
                    background   = 0xFF2B210E,
                    accent = 0xFF40341A,
                    primary      = 0xFFEFDBA8,
                    themeButtonColor = adjustContrastColor(2, true),
                    controlNormalBackground = 0xFF36280F
                )
            ),

            // ===== Cặp 3 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFF0FBFF,
                    accent = 0xFFD0F4FF,
                    primary      = 0xFF084558,
                    themeButtonColor = adjustContrastColor(3, false)
                ),
                DiaryColorSet(
                    background   = 0xFF1D1E22,
                    accent = 0xFF393A3C,
                    primary      = 0xFFA2D0DE,
                    themeButtonColor = adjustContrastColor(3, true),
                    controlNormalBackground = 0xFF18191B
                )
            ),

            // ===== Cặp 4 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFE0E1E2,
                    accent = 0xFFEDEDEE,
                    primary      = 0xFF3D3F47,
                    themeButtonColor = adjustContrastColor(4, false)
                ),
                DiaryColorSet(
                    background   = 0xFF1D1D1D,
                    accent = 0xFF393939,
                    primary      = 0xFFD0D3D7,
                    themeButtonColor = adjustContrastColor(4, true),
                    controlNormalBackground = 0xFF181818
                )
            ),

            // ===== Cặp 5 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFE7F7F1,
                    accent = 0xFFBEEADC,
                    primary      = 0xFF1F4639,
                    themeButtonColor = adjustContrastColor(5, false)
                ),
                DiaryColorSet(
                    background   = 0xFF1D1D1D,
                    accent = 0xFF373737,
                    primary      = 0xFFB1D0C0,
                    themeButtonColor = adjustContrastColor(5, true),
                    controlNormalBackground = 0xFF171717
                )
            ),

            // ===== Cặp 6 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFEBF0DC,
                    accent = 0xFFDDE4C3,
                    primary      = 0xFF384414,
                    themeButtonColor = adjustContrastColor(6, false)
                ),
                DiaryColorSet(
                    background   = 0xFF1D1D1C,
                    accent = 0xFF393939,
                    primary      = 0xFFC4D4AF,
                    themeButtonColor = adjustContrastColor(6, true),
                    controlNormalBackground = 0xFF181818
                )
            ),

            // ===== Cặp 7 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFEAEEF4,
                    accent = 0xFFDAE1EC,
                    primary      = 0xFF394049,
                    themeButtonColor = adjustContrastColor(7, false)
                ),
                DiaryColorSet(
                    background   = 0xFF1D1E22,
                    accent = 0xFF393B3F,
                    primary      = 0xFFC0C9D1,
                    themeButtonColor = adjustContrastColor(7, true),
                    controlNormalBackground = 0xFF18181B
                )
            ),

            // ===== Cặp 8 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFFFF9EA,
                    accent = 0xFFFFECBD,
                    primary      = 0xFF4F3D0F,
                    themeButtonColor = adjustContrastColor(8, false)
                ),
                DiaryColorSet(
                    background   = 0xFF1D1D19,
                    accent = 0xFF393837,
                    primary      = 0xFFF7E3C0,
                    themeButtonColor = adjustContrastColor(8, true),
                    controlNormalBackground = 0xFF181817
                )
            ),

            // ===== Cặp 9 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFFFF9ED,
                    accent = 0xFFFFECC5,
                    primary      = 0xFF503C15,
                    themeButtonColor = adjustContrastColor(9, false)
                ),
                DiaryColorSet(
                    background   = 0xFF1D1D1D,
                    accent = 0xFF393939,
                    primary      = 0xFFC2A87A,
                    themeButtonColor = adjustContrastColor(9, true),
                    controlNormalBackground = 0xFF181818
                )
            ),

            // ===== Cặp 10 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFEAEFEA,
                    accent = 0xFFDBE3DA,
                    primary      = 0xFF204818,
                    themeButtonColor = adjustContrastColor(10, false)
                ),
                DiaryColorSet(
                    background   = 0xFF1D1D1D,
                    accent = 0xFF393939,
                    primary      = 0xFFC5D5C5,
                    themeButtonColor = adjustContrastColor(10, true),
                    controlNormalBackground = 0xFF181818
                )
            ),

            // ===== Cặp 11 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFF3F3F3,
                    accent = 0xFFE1E1E1,
                    primary      = 0xFF3F3F3F,
                    themeButtonColor = adjustContrastColor(11, false)
                ),
                DiaryColorSet(
                    background   = 0xFF1D1D1D,
                    accent = 0xFF393939,
                    primary      = 0xFFD0D0D0,
                    themeButtonColor = adjustContrastColor(11, true),
                    controlNormalBackground = 0xFF181818
                )
            ),

            // ===== Cặp 12 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFFCF0F2,
                    accent = 0xFFFDD8D8,
                    primary      = 0xFF593636,
                    themeButtonColor = adjustContrastColor(12, false)
                ),
                DiaryColorSet(
                    background   = 0xFF1D1D1D,
                    accent = 0xFF393939,
                    primary      = 0xFFC8A1A1,
                    themeButtonColor = adjustContrastColor(12, true),
                    controlNormalBackground = 0xFF181818
                )
            ),

            // ===== Cặp 13 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFFEF8F9,
                    accent = 0xFFFAD9DE,
                    primary      = 0xFF6B2A35,
                    themeButtonColor = adjustContrastColor(13, false)
                ),
                DiaryColorSet(
                    background   = 0xFF1D1D1D,
                    accent = 0xFF383838,
                    primary      = 0xFFC7B2B2,
                    themeButtonColor = adjustContrastColor(13, true),
                    controlNormalBackground = 0xFF181818
                )
            ),

            // ===== Cặp 14 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFEEF3FC,
                    accent = 0xFFD4E2FA,
                    primary      = 0xFF2A3F64,
                    themeButtonColor = adjustContrastColor(14, false)
                ),
                DiaryColorSet(
                    background   = 0xFF1D1D1D,
                    accent = 0xFF383838,
                    primary      = 0xFFB0C6E2,
                    themeButtonColor = adjustContrastColor(14, true),
                    controlNormalBackground = 0xFF181818
                )
            ),

            // ===== Cặp 15 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFEDF1E5,
                    accent = 0xFFFDDBBB,
                    primary      = 0xFF58381A,
                    themeButtonColor = adjustContrastColor(15, false)
                ),
                DiaryColorSet(
                    background   = 0xFF1D1D1D,
                    accent = 0xFF383838,
                    primary      = 0xFFC6B19C,
                    themeButtonColor = adjustContrastColor(15, true),
                    controlNormalBackground = 0xFF181818
                )
            ),

            // ===== Cặp 16 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFEEF5F2,
                    accent = 0xFFD5E5D5,
                    primary      = 0xFF2D452C,
                    themeButtonColor = adjustContrastColor(16, false)
                ),
                DiaryColorSet(
                    background   = 0xFF1D1D1D,
                    accent = 0xFF383838,
                    primary      = 0xFFB1C6B1,
                    themeButtonColor = adjustContrastColor(16, true),
                    controlNormalBackground = 0xFF181818
                )
            ),

            // ===== Cặp 17 =====
            Pair(
                DiaryColorSet(
                    background   = 0xFFFEF0EE,
                    accent = 0xFFFED8D2,
                    primary      = 0xFF712719,
                    themeButtonColor = adjustContrastColor(17, false)
                ),
                DiaryColorSet(
                    background   = 0xFF1D1D1D,
                    accent = 0xFF383838,
                    primary      = 0xFFC9A09B,
                    themeButtonColor = adjustContrastColor(17, true),
                    controlNormalBackground = 0xFF181818
                )
            ),
        )

        /**
         * Builds the themeButtonColor for diary pair index from themeColorSets[index].accentColor
         * and runs while the companion is building diaryColorPairs. With isAction false (the light
         * entry of each pair) the accent comes back unchanged. With isAction true it is measured
         * against 0xFF424242, and if the distance is under 90 it is replaced by a blend whose
         * luminance is near 0.35.
         */
        fun adjustContrastColor(index: Int, isAction: Boolean): Long {
            val styleColors =
                if (isAction) 0xFF424242
                else          0xFFE7E7E7
            var primary:Long = themeColorSets[index].accentColor
            // Distance uses colorDistance's 0..255 scale. Example, index 1: accent 0xFF454545
            // against 0xFF424242 differs by 3 in each channel, so sqrt(27) / sqrt(3) = 3.0, far
            // below the threshold.
            var distance = colorDistance(primary, styleColors)

            // Ngưỡng khác biệt
            val threshold = 90.0
            // Only the isAction case can alter the accent; otherwise control falls through to the
            // final return.
            if (distance < threshold && isAction) {
                if (isAction) {
                    if (distance < threshold) {
                        val primaryRgb = primary.toInt()
                        // Accents brighter than 0.35 are darkened by bisecting from black (0)
                        // toward the accent, and darker ones are lightened by bisecting from the
                        // accent toward white, so in both calls from is the darker end, as
                        // findContrastBlend expects.
                        primary = if (luminance(primaryRgb) > 0.35f) {
                            findContrastBlend(20, 0, primaryRgb)
                        } else {
                            // Traced for index 1: 0xFF454545 has luminance about 0.06, so this
                            // branch runs, and the bisection settles on 0xFF9F9F9F (159 per
                            // channel, luminance about 0.347), which is 93 away from 0xFF424242.
                            findContrastBlend(20, primaryRgb, 0xFFFFFF)
                        }.toLong()
                        distance = colorDistance(primary, styleColors)
                        // toLong sign-extends the opaque, negative Int, so this Long has its upper
                        // 32 bits set, unlike the table constants; the low 32 bits that toInt and
                        // colorDistance read hold the same ARGB value.
                        return primary
                    }
                } else {
                    while (distance < threshold) {
                        val rr = ((primary shr 16 and 0xFF) * 0.9f).toLong() shl 16
                        val gg = ((primary shr 8 and 0xFF) * 0.9f).toLong() shl 8
                        val bb = ((primary and 0xFF) * 0.9f).toLong()
                        primary = (0xFF shl 24).toLong() + rr + gg + bb
                        distance = colorDistance(primary, styleColors)
                    }
                }
            }
            return primary

        }

        /**
         * Bisects between from and to until the midpoint's luminance is within 1e-7 of 0.35 or
         * step passes maxSteps, which allows up to maxSteps + 1 re-blends after the first
         * midpoint. It expects from to be darker and to brighter: a midpoint that is too bright
         * becomes the new upper end, and one that is too dark becomes the new lower end. Blends
         * truncate to whole channels, so the midpoint can stop moving; in the index 1 trace it
         * stays at 159 and the step limit ends the loop.
         */
        fun findContrastBlend(maxSteps: Int, primaryRgb: Int, targetRgb: Int): Int {
            val alpha = 0.5f
            var from = primaryRgb
            var to = targetRgb
            var blended = blend(from, to, alpha)
            var lum    = luminance(blended)
            var step   = 0

            // Chia đôi khoảng màu cho đến khi độ sáng gần 0.35
            while (abs(0.35f - lum) >= 1e-7 && step <= maxSteps) {
                if (lum > 0.35f) {
                    to = blended
                } else {
                    from = blended
                }
                blended = blend(from, to, alpha)
                lum = luminance(blended)
                step++
            }
            // Returns the last midpoint even when 0.35 was not reached; blend has already made it
            // opaque.
            return blended
        }

        /**
         * Trộn hai màu RGB theo hệ số alpha.
         * @param rgb1 màu nguồn 1 (RGB không có alpha)
         * @param rgb2 màu nguồn 2 (RGB không có alpha)
         * @param alpha tỉ lệ pha trộn [0.0…1.0]; 0→toàn rgb1, 1→toàn rgb2
         */
        fun blend(rgb1: Int, rgb2: Int, alpha: Float): Int {
            // Channels are taken with shifts and masks, so any alpha byte in the inputs drops out.
            val r1 = (rgb1 shr 16) and 0xFF
            val g1 = (rgb1 shr 8) and 0xFF
            val b1 = rgb1 and 0xFF

            val r2 = (rgb2 shr 16) and 0xFF
            val g2 = (rgb2 shr 8) and 0xFF
            val b2 = rgb2 and 0xFF

            val inv = 1 - alpha
            // toInt truncates, so blend(0x000000, 0xFFFFFF, 0.5f) gives 127 per channel
            // (0xFF7F7F7F); coerceIn clamps the channel when an alpha outside 0..1 pushes it past
            // 0..255.
            val r   = (r1 * inv + r2 * alpha).toInt().coerceIn(0, 255)
            val g   = (g1 * inv + g2 * alpha).toInt().coerceIn(0, 255)
            val b   = (b1 * inv + b2 * alpha).toInt().coerceIn(0, 255)

            // Alpha is forced to 0xFF, so every result is opaque and, as an Int, negative.
            val a = (0xFF shl 24)
            return a or (r shl 16) or (g shl 8) or b
        }

        /**
         * Khoảng cách Euclid giữa hai màu RGB (bỏ qua alpha).
         * Trả về giá trị trong khoảng [0, 255].
         */
        private fun  colorDistance(c1: Long, c2: Long): Double {
            // Masking the Long keeps only the low channel bits, so a sign-extended value from
            // toLong yields the same channels as the positive constants.
            val dr = (c1 shr 16 and 0xFF) - (c2 shr 16 and 0xFF)
            val dg = (c1 shr 8 and 0xFF) - (c2 shr 8 and 0xFF)
            val db = (c1 and 0xFF) - (c2 and 0xFF)
            // Dividing by sqrt(3) maps black-to-white to 255 and makes a uniform difference of d
            // per channel come out as exactly d, so the threshold of 90 in adjustContrastColor
            // means roughly 90 per channel.
            return sqrt((dr * dr + dg * dg + db * db).toDouble()) / sqrt(3.0)
        }

        // ---------------------------------------------------------------------------
// 2. Hàm lấy cặp màu theo style và sáng/tối
// ---------------------------------------------------------------------------
        /**
         * @param style       ID style (0,1,2…)
         * @param isDarkTheme true = dark theme, false = light theme
         * @return bộ màu dùng cho dark mode hoặc light mode
         */
        fun getDiaryColorSet(style: Int, isDarkTheme: Boolean): DiaryColorSet {
            // style must be 0..17, since any other index throws IndexOutOfBoundsException; the
            // sets are prebuilt when the companion loads, so this call is a lookup with no color
            // math.
            val pair = diaryColorPairs[style]
            return if (isDarkTheme) pair.second else pair.first
        }

    }

}
