package app.ui

object RippleDefaults {

    // Whether the fallback ripple implementation is used; false by default.
    private val LocalUseFallbackRippleImplementation: Y.A0_2<Boolean> =
        Y.v_2.d(FallbackRippleFactory)

    /**
     * Creates and remembers the ripple indication.
     *
     * Bits 1, 2 and 4 of [defaults] select the default value of
     * [bounded], [radius] and [color] respectively.
     */
    fun rememberRipple(
        bounded: Boolean,
        radius: Float,
        color: Long,
        composer: Y.k_2,
        changed: Int,
        defaults: Int,
    ): u.M_2 {
        var isBounded = bounded
        // A set default bit overrides whatever argument was passed.
        if ((defaults and 1) != 0) {
            isBounded = true
        }
        var rippleRadius = radius
        if ((defaults and 2) != 0) {
            rippleRadius = d1.f_2.c()
        }
        var rippleColor = color
        if ((defaults and 4) != 0) {
            rippleColor = r0.D_2.g()
        }
        composer.L(-1280632857)
        val indication: u.M_2
        if (composer.o(LocalUseFallbackRippleImplementation) as Boolean) {
            // Color is held in a state, so a new color alone never recreates the fallback ripple.
            val colorState = F2.b_2.Q(r0.D_2.i(rippleColor), composer)
            // The fallback ripple is recreated when bounded or radius changed.
            val boundedChanged = ((changed and 0xe) xor 6) > 4 && composer.c(isBounded) || (changed and 6) == 4
            // Radius uses bits 0x70 in the same way. At 0 the value xor 0x30 is 48, which is above
            // 32, so composer.g compares it. At 0x20 it counts as changed.
            val radiusChanged = ((changed and 0x70) xor 0x30) > 32 && composer.g(rippleRadius) || (changed and 0x30) == 32
            var remembered = composer.f()
            // The ripple is also built when the stored slot holds the Y.k_2.a_2.a() marker.
            if (boundedChanged || radiusChanged || remembered === Y.k_2.a_2.a()) {
                remembered = U.e_2(isBounded, rippleRadius, colorState)
                composer.D(remembered)
            }
            indication = remembered as U.e_2
        } else {
            // Nothing is remembered on this path. Default radius and color return the shared
            // instances.
            indication = createRipple(isBounded, rippleRadius, rippleColor)
        }
        composer.C()
        return indication
    }

    // Ripple configuration provided to the composition; a new RippleConfiguration by default.
    val LocalRippleConfiguration: Y.A0_2<RippleConfiguration> =
        Y.v_2.c(RippleConfigFactory)

    /**
     * Creates a bounded [RippleImpl] with the default radius.
     *
     * @param color the color of the ripple
     */
    fun createDefaultRipple(
        color: Long = r0.D_2.g(),
    ): RippleImpl {
        val c1 = d1.f_2.c()
        return createRipple(bounded = true, radius = c1, color = color)
    }

    // Reuses the shared instances when radius and color are both the defaults.
    fun createRipple(
        bounded: Boolean,
        radius: Float,
        color: Long,
    ): RippleImpl =
        if (t.o0_2.p(d1.f_2.a, radius) &&
            r0.D_2.l(color, r0.D_2.g())) {
            if (bounded) {
                DefaultBoundedRipple
            } else {
                DefaultUnboundedRipple
            }
        } else {
            // Every other combination allocates a new RippleImpl with 0 as its second argument.
            RippleImpl(radius, 0, color, bounded)
        }

    // Default value of LocalUseFallbackRippleImplementation.
    object FallbackRippleFactory: Function0<Boolean> {
        override fun invoke() = false
    }

    // Default value of LocalRippleConfiguration.
    object RippleConfigFactory: Function0<RippleConfiguration> {
        override fun invoke() = RippleConfiguration()
    }

    private val DefaultBoundedRipple = RippleImpl(
        d1.f_2.c(),
        0,
        r0.D_2.g(),
        true,
    )
    private val DefaultUnboundedRipple = RippleImpl(
        d1.f_2.c(),
        0,
        r0.D_2.g(),
        false,
    )

}
