/*
 * Builds surfaces. Each entry point resolves defaulted arguments from a bit mask and adds its own
 * tonal elevation to the elevation inherited through LocalAbsoluteTonalElevation. It then uses
 * CompositionLocalProvider to pass the resulting content color and absolute elevation to its body.
 * Surface emits its own box node, whose shadow, border, background and clip come from
 * Modifier.surface, and whose container color is tinted by surfaceColorAtElevation from the theme
 * color scheme and the accumulated elevation. SelectableSurface and ClickableSurface hand their
 * resolved values to SelectableSurfaceBody and ClickableSurfaceBody instead.
 */
package app.ui

import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import nodes.LayoutNodeUpdates
import support.ComposeSupport

/**
 * The root default is 0 dp, so a surface with no surface ancestor gets an absolute elevation equal
 * to its own tonal elevation.
 */
private val LocalAbsoluteTonalElevation: ProvidableCompositionLocal<Dp> = compositionLocalOf { Dp(0f) }

/**
 * Each set bit of defaults swaps one argument for its default: 1 for modifier, 2 for
 * RectangleShape, 8 for contentColorFor(color), 0x10 for zero tonal elevation, 0x20 for zero
 * shadow, and 0x40 for no border. For example, defaults = 0x22 keeps the passed modifier, colors
 * and border, but uses RectangleShape and no shadow.
 */
fun Surface(
    modifier: Modifier,
    shape: Shape,
    color: Long,
    contentColor: Long,
    tonalElevation: Float,
    shadowElevation: Float,
    border: BorderStroke?,
    content: Function2<Composer, Int, Unit>,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val surfaceModifier = if ((defaults and 1) != 0) Modifier else modifier
    val surfaceShape = if ((defaults and 2) != 0) RectangleShape else shape
    val surfaceContentColor = if ((defaults and 8) != 0) contentColorFor(color, composer) else contentColor
    val surfaceTonalElevation = if ((defaults and 0x10) != 0) 0f else tonalElevation
    val surfaceShadowElevation = if ((defaults and 0x20) != 0) 0f else shadowElevation
    val surfaceBorder = if ((defaults and 0x40) != 0) null else border
    // Elevation adds up down the tree. A surface with 3 dp tonal elevation inside one whose
    // absolute elevation is 1 dp gets 4 dp, and 4 dp is what its own descendants read.
    val absoluteTonalElevation =
        surfaceTonalElevation + composer.consume(LocalAbsoluteTonalElevation).value
    val values = arrayOf<ProvidedValue<*>>(
        LocalContentColor.provides(Color(surfaceContentColor)),
        LocalAbsoluteTonalElevation.provides(Dp(absoluteTonalElevation))
    )
    // The body runs inside the provider, so reads of LocalContentColor and
    // LocalAbsoluteTonalElevation below it see the values provided here. It is skipped when the
    // low two bits of bodyChanged equal 2 and the composer is skipping.
    val body: (Composer, Int) -> Unit = { bodyComposer, bodyChanged ->
        if ((bodyChanged and 3) != 2 || !bodyComposer.skipping) {
            // The color is derived from the accumulated absolute elevation, not only this
            // surface's own tonal elevation.
            val backgroundColor = surfaceColorAtElevation(color, absoluteTonalElevation, bodyComposer)
            val density = bodyComposer.consume(LocalDensity)
            // Converting to pixels multiplies by the density, so a 4 dp shadow at density 2.0
            // becomes 8 px.
            val shadowElevationPx = with(density) { Dp(surfaceShadowElevation).toPx() }
            val boxModifier = surfaceModifier
                .applySurface(surfaceShape, backgroundColor, surfaceBorder, shadowElevationPx)
                .semantics(mergeDescendants = false, properties = SurfaceSemanticsBlock)
                .pointerInput(Unit, SurfacePointerInputBlock(2, null))
            val measurePolicy = t.o0_2.d(k0.b_2.a, true)
            val compositeKeyHash = bodyComposer.compoundKeyHash
            val localMap = bodyComposer.currentCompositionLocalMap
            val materialized = materializeModifier(bodyComposer, boxModifier)
            val factory = ComposeUiNode.Constructor
            if (bodyComposer.applier == null) {
                ComposeSupport.invalidApplier()
            }
            // Emits the box layout node that hosts the surface content
            bodyComposer.startReusableNode()
            // A node is created on first insertion and reused afterwards. Its properties are set
            // next, before content runs, so the content's nodes become children of this box.
            if (bodyComposer.inserting) {
                bodyComposer.createNode(factory)
            } else {
                bodyComposer.useNode()
            }
            val setCompositeKeyHash =
                LayoutNodeUpdates.applyMeasurePolicyAndLocals(bodyComposer, measurePolicy, bodyComposer, localMap)
            // The key hash is written only on insertion or when the remembered value differs from
            // the current one.
            if (bodyComposer.inserting || bodyComposer.rememberedValue() != compositeKeyHash) {
                LayoutNodeUpdates.applyCompositeKeyHash(
                    compositeKeyHash,
                    compositeKeyHash,
                    setCompositeKeyHash,
                    bodyComposer
                )
            }
            Y.x1_2.a(ComposeUiNode.SetModifier, bodyComposer, materialized)
            // Content runs after the modifier is set, and endNode closes the box once the content
            // is done.
            content.invoke(bodyComposer, 0)
            bodyComposer.endNode()
        } else {
            bodyComposer.skipToGroupEnd()
        }
    }
    // Both provided values apply only within the body passed here.
    CompositionLocalProvider(values, g0.b_2.c(-70914509, body, composer), composer, 56)
}

/**
 * Bit 0x40 of defaults selects contentColorFor(color), 0x100 selects zero shadow, and 0x400
 * selects a null interaction source. The other arguments are used as passed.
 */
fun SelectableSurface(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    shape: Shape,
    color: Long,
    contentColor: Long,
    shadowElevation: Float,
    border: BorderStroke?,
    interactionSource: MutableInteractionSource?,
    content: ComposableLambda,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val surfaceContentColor = if ((defaults and 0x40) != 0) contentColorFor(color, composer) else contentColor
    // Tonal elevation is fixed at 0, so the provided absolute elevation equals the inherited one;
    // inside a 2 dp surface it stays 2 dp.
    val tonalElevation = 0f
    val surfaceShadowElevation = if ((defaults and 0x100) != 0) 0f else shadowElevation
    val surfaceInteractionSource = if ((defaults and 0x400) != 0) null else interactionSource
    val absoluteTonalElevation =
        composer.consume(LocalAbsoluteTonalElevation).value + tonalElevation
    val values = arrayOf<ProvidedValue<*>>(
        LocalContentColor.provides(Color(surfaceContentColor)),
        LocalAbsoluteTonalElevation.provides(Dp(absoluteTonalElevation))
    )
    CompositionLocalProvider(
        values,
        g0.b_2.c(
            -1164547968,
            SelectableSurfaceBody(
                modifier,
                shape,
                color,
                absoluteTonalElevation,
                border,
                selected,
                surfaceInteractionSource,
                enabled,
                onClick,
                surfaceShadowElevation,
                content
            ),
            composer
        ),
        composer,
        56
    )
}

/**
 * Bits of defaults: 2 for modifier, 4 to force enabled, 8 for RectangleShape, 0x20 for
 * contentColorFor(color), 0x40 for zero tonal elevation, 0x80 for zero shadow, 0x100 for no
 * border, and 0x200 for a null interaction source. For example, 0x204 keeps everything as passed
 * except that enabled becomes true and the interaction source becomes null.
 */
fun ClickableSurface(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    shape: Shape,
    color: Long,
    contentColor: Long,
    tonalElevation: Float,
    shadowElevation: Float,
    border: BorderStroke?,
    interactionSource: MutableInteractionSource?,
    content: Function2<Composer, Int, Unit>,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val surfaceModifier = if ((defaults and 2) != 0) Modifier else modifier
    val surfaceEnabled = if ((defaults and 4) != 0) true else enabled
    val surfaceShape = if ((defaults and 8) != 0) RectangleShape else shape
    val surfaceContentColor = if ((defaults and 0x20) != 0) contentColorFor(color, composer) else contentColor
    val surfaceTonalElevation = if ((defaults and 0x40) != 0) 0f else tonalElevation
    val surfaceShadowElevation = if ((defaults and 0x80) != 0) 0f else shadowElevation
    val surfaceBorder = if ((defaults and 0x100) != 0) null else border
    // The test is written the other way round from its neighbours, but the effect matches: a set
    // 0x200 bit yields null.
    val surfaceInteractionSource = if ((defaults and 0x200) == 0) interactionSource else null
    val absoluteTonalElevation =
        surfaceTonalElevation + composer.consume(LocalAbsoluteTonalElevation).value
    val values = arrayOf<ProvidedValue<*>>(
        LocalContentColor.provides(Color(surfaceContentColor)),
        LocalAbsoluteTonalElevation.provides(Dp(absoluteTonalElevation))
    )
    CompositionLocalProvider(
        values,
        g0.b_2.c(
            1279702876,
            ClickableSurfaceBody(
                surfaceModifier,
                surfaceShape,
                color,
                absoluteTonalElevation,
                surfaceBorder,
                surfaceInteractionSource,
                surfaceEnabled,
                onClick,
                surfaceShadowElevation,
                content
            ),
            composer
        ),
        composer,
        56
    )
}

/**
 * Public entry point for the private Modifier.surface chain.
 */
fun Modifier.applySurface(
    shape: Shape,
    color: Long,
    border: BorderStroke?,
    shadowElevation: Float
): Modifier = this.surface(
    shape = shape,
    color = color,
    border = border,
    shadowElevation = shadowElevation
)

/**
 * Calls the private overload with changed set to 0.
 */
fun surfaceColorAtElevation(color: Long, elevation: Float, composer: Composer): Long =
    surfaceColorAtElevation(color, elevation, composer, 0)

/**
 * Chain order is shadow layer, border, background, clip. The final clip to the shape confines
 * everything placed after this chain to the shape's outline.
 */
private fun Modifier.surface(
    shape: Shape,
    color: Long,
    border: BorderStroke?,
    shadowElevation: Float
): Modifier {
    val shadowed = this.then(
        if (shadowElevation > 0f) {
            Modifier.graphicsLayer(shadowElevation = shadowElevation, shape = shape, clip = false)
        } else {
            Modifier
        }
    )
    val bordered = if (border != null) {
        Modifier.then(BorderModifierNodeElement(border.width, border.brush, shape))
    } else {
        Modifier
    }
    return shadowed.then(bordered).background(Color(color), shape).clip(shape)
}

/**
 * Tints color using the current theme color scheme for the given elevation.
 */
private fun surfaceColorAtElevation(color: Long, elevation: Float, composer: Composer, changed: Int): Long =
    applyTonalElevation(ThemeColors.colorScheme(composer), color, elevation, composer)
