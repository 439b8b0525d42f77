package app.text

/**
 * Maps one chunk of text for a join; kind 12 gives the emphasis dot (U+30FB) put over each
 * character of a bouten.
 */
class TextTransform(private val kind: Int) : (CharSequence) -> CharSequence {
    override fun invoke(chunk: CharSequence): CharSequence {
        return when (kind) {
            12 -> "\u30fb"
            else -> chunk
        }
    }
}
