/*
 * Builds the dismiss rules for an update notice and passes them, with a new UpdateDialogContent,
 * to h1.d_2.a. The dismiss action is remembered between calls. It is rebuilt only when composer.k
 * or composer.K flags info, fraction or onRetry, or when the stored slot equals Y.k_2.a_2.a().
 */
package app.refund.ui

public class RefundNoticeVisibility(
    private val premiumUpdateInfo: PremiumUpdateInfo,
    private val fraction: Float?,
    private val onRetry: () -> Unit,
    private val enabled: Boolean,
    private val border: z0.a_2,
    private val onClick: () -> Unit
) : Function3<s.s_2, Y.k_2, Int, Unit> {

    override fun invoke(animatedVisibilityScope: s.s_2, composer: Y.k_2, changed: Int) {
        composer.L(1849459875)
        val info = premiumUpdateInfo
        val progress = fraction
        val retry = onRetry
        val invalid = composer.k(info) or composer.K(progress) or composer.K(retry)
        var remembered = composer.f()
        if (invalid || remembered === Y.k_2.a_2.a()) {
            // Dismissing is only possible for an optional update without a pending fraction
            val dismiss: () -> Unit = {
                if (!info.isForceUpdate && progress == null) {
                    retry()
                }
            }
            remembered = dismiss
            composer.D(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onDismissRequest = remembered as () -> Unit
        composer.C()
        // For isForceUpdate false and fraction 0.4f, both flags are false, so back press and
        // outside clicks do nothing. With fraction null, both are true and dismissing calls
        // onRetry.
        val dismissOnBackPress = !info.isForceUpdate && progress == null
        val dismissOnClickOutside = !info.isForceUpdate && progress == null
        val properties = h1.p_2(dismissOnBackPress, dismissOnClickOutside, false)
        // enabled, border and onClick reach only the content, which is built anew on each call,
        // and not the remembered lambda.
        h1.d_2.a(
            onDismissRequest,
            properties,
            g0.b_2.c(56638074, UpdateDialogContent(premiumUpdateInfo, fraction, onRetry, enabled, border, onClick), composer),
            composer,
            384,
            0
        )
    }
}
