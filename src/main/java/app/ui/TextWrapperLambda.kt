package app.ui

import androidx.compose.ui.Modifier

// Re-runs Icon with the captured arguments and updated change flags.
class TextWrapperLambda(
    private val image: x0.q_2,
    private val description: String?,
    private val modifier: Modifier,
    private val tint: Long,
    private val changedFlags: Int,
): Function2<Y.k_2, Int, Unit> {

    override fun invoke(composer: Y.k_2, changed: Int) {
        // Sets the lowest bit of the captured flags before Y.F0_2.a, as ButtonLambda does.
        val flags = Y.F0_2.a(changedFlags or 1)
        Icon(image, description, modifier, tint, composer, flags)
    }

}
