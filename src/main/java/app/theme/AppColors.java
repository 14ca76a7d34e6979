/*
 * Defines static long values, each made by F_2.c from a long literal or copied from another field,
 * plus two w_2 values, and exposes some of them through static getters. Values pass through three
 * layers: a few base fields are set where they are declared; the static block then builds the
 * Jpyx-prefixed fields, partly from those bases, and copies them into unprefixed names; last, it
 * builds the two w_2 values from PrimaryVariant and GradientBlue2. Every field is final, so no
 * value changes once class initialization ends.
 */
package app.theme;

import E5.t_2;

import r0.D_2;
import r0.F_2;
import r0.s0_2;
import r0.w_2;

public final class AppColors {

    private static final long PurpleGrey80;
    /**
     * Declaration initializers and static blocks run in textual order. These five therefore
     * already hold their values when the static block copies DeepBlue, GradientBlue1, BrandRed and
     * BrightYellow.
     */
    private static final long GradientBlue1 = F_2.c(4279188874L);
    private static final long GradientBlue2 = F_2.c(4279706482L);
    private static final long DeepBlue = F_2.c(4279964776L);
    private static final long BrandRed = F_2.c(4290453800L);
    private static final long BrightYellow = F_2.c(4294690107L);
    private static final long Pink80;
    private static final long Purple40;
    /**
     * These are blank finals, each assigned once in the static block, either from a literal
     * through F_2.c or by copying an earlier field; for example, JpyxPrimary takes DeepBlue's
     * value.
     */
    private static final long JpyxPrimary;
    private static final long JpyxPrimaryDark;
    private static final long JpyxPrimaryVariant;
    private static final long JpyxSecondary;
    private static final long JpyxSecondaryVariant;
    private static final long JpyxBackgroundLight;
    private static final long JpyxBackgroundDark;
    private static final long JpyxSurfaceLight;
    private static final long JpyxSurfaceDark;
    private static final long JpyxSurfaceVariant;
    private static final long JpyxTextPrimary;
    private static final long JpyxTextSecondary;
    private static final long JpyxTextHint;
    private static final long JpyxTextTertiary;
    private static final long JpyxSuccess;
    private static final long JpyxError;
    private static final long JpyxWarning;
    private static final long JpyxInfo;
    private static final long JpyxDivider;
    private static final long JpyxBorder;
    private static final long JpyxDisabled;
    private static final long JpyxOrange;
    /**
     * The unprefixed fields repeat the Jpyx values one to one, so Primary gets DeepBlue's value
     * through JpyxPrimary, and editing a Jpyx assignment changes both names.
     */
    private static final long Primary;
    private static final long PrimaryVariant;
    private static final long Secondary;
    private static final long SecondaryVariant;
    private static final long BackgroundLight;
    private static final long BackgroundDark;
    private static final long SurfaceLight;
    private static final long SurfaceDark;
    private static final long Border;
    private static final long Orange;
    private static final long TextPrimary;
    private static final long TextSecondary;
    private static final long TextHint;
    private static final long TextTertiary;
    private static final long Success;
    private static final long Error;
    private static final long Warning;
    private static final long Divider;
    /**
     * The static block builds both w_2 fields from the same arguments.
     */
    private static final w_2 BluePurpleGradient;
    private static final w_2 primaryGradient;
    private static final long PurpleGrey40;
    private static final long Pink40;
    public static final long getGradientBlue1() { return GradientBlue1; }
    public static final long getGradientBlue2() { return GradientBlue2; }
    public static final long getJpyxPrimary() { return JpyxPrimary; }
    public static final long getPrimary() { return Primary; }
    public static final long getSecondary() { return Secondary; }
    public static final long getSecondaryVariant() { return SecondaryVariant; }
    public static final long getPrimaryVariant() { return PrimaryVariant; }
    public static final long getBackgroundLight() { return BackgroundLight; }
    public static final long getSurfaceLight() { return SurfaceLight; }
    public static final long getSurfaceVariant() { return SurfaceVariant; }
    public static final long getBackgroundDark() { return BackgroundDark; }
    public static final long getSurfaceDark() { return SurfaceDark; }
    public static final long getTextPrimary() { return TextPrimary; }
    public static final long getTextSecondary() { return TextSecondary; }
    public static final long getBorder() { return Border; }
    public static final long getSuccess() { return Success; }
    public static final long getError() { return Error; }

    public static final long getJpyxTextPrimary() { return JpyxTextPrimary; }
    public static final long getJpyxTextSecondary() { return JpyxTextSecondary; }
    public static final long getJpyxSuccess() { return JpyxSuccess; }
    public static final long getJpyxError() { return JpyxError; }
    public static final long getJpyxTextHint() { return JpyxTextHint; }

    public static final long getDivider() { return Divider; }

    /**
     * A method may name a field that is declared later in the class; the value returned here is
     * JpyxPrimaryDark's, copied in the static block.
     */
    public static final long getPrimaryDark() { return PrimaryDark; }

    private static final long Purple80;

    private static final long SurfaceVariant;

    static {
        PurpleGrey80 = F_2.c(4291609308L);
        Pink80 = F_2.c(4293900488L);
        Purple40 = F_2.c(4284895396L);
        JpyxPrimary = DeepBlue;
        JpyxPrimaryDark = F_2.c(4279504975L);
        JpyxPrimaryVariant = GradientBlue1;
        JpyxSecondary = BrightYellow;
        JpyxSecondaryVariant = F_2.c(4293309226L);
        JpyxBackgroundLight = F_2.c(4294309365L);
        JpyxBackgroundDark = F_2.c(4279374354L);
        JpyxSurfaceLight = F_2.c(4294967295L);
        JpyxSurfaceDark = F_2.c(4280163870L);
        JpyxSurfaceVariant = F_2.c(4294309365L);
        JpyxTextPrimary = F_2.c(4281545523L);
        JpyxTextSecondary = F_2.c(4284900966L);
        JpyxTextHint = F_2.c(4288256409L);
        JpyxTextTertiary = F_2.c(4290624957L);
        JpyxSuccess = F_2.c(4283215696L);
        JpyxError = BrandRed;
        // These two read fields assigned just above, so they resolve to BrightYellow's and
        // GradientBlue1's values.
        JpyxWarning = JpyxSecondary;
        JpyxInfo = JpyxPrimaryVariant;
        JpyxDivider = F_2.c(4293848814L);
        JpyxBorder = F_2.c(4292730333L);
        JpyxDisabled = F_2.c(4290624957L);
        JpyxOrange = F_2.c(4294940672L);
        // Each alias in this group reads a field already assigned above it. Moving an assignment
        // below its first reader would fail to compile, because a blank final cannot be read
        // before it is definitely assigned.
        Primary = JpyxPrimary;
        PrimaryDark = JpyxPrimaryDark;
        PrimaryVariant = JpyxInfo;
        Secondary = JpyxWarning;
        SecondaryVariant = JpyxSecondaryVariant;
        BackgroundLight = JpyxBackgroundLight;
        BackgroundDark = JpyxBackgroundDark;
        SurfaceLight = JpyxSurfaceLight;
        SurfaceDark = JpyxSurfaceDark;
        SurfaceVariant = JpyxSurfaceVariant;
        Border = JpyxBorder;
        Orange = JpyxOrange;
        TextPrimary = JpyxTextPrimary;
        TextSecondary = JpyxTextSecondary;
        TextHint = JpyxTextHint;
        TextTertiary = JpyxTextTertiary;
        Success = JpyxSuccess;
        Error = JpyxError;
        // Warning copies Secondary, which traces back through JpyxWarning and JpyxSecondary to
        // BrightYellow.
        Warning = Secondary;
        Divider = JpyxDivider;
        // Disabled and PrimaryDark are declared after this block; Java lets a static block assign
        // such a field, though not read it by simple name.
        Disabled = JpyxDisabled;
        // Builds a two-entry D_2 array from PrimaryVariant, which by this point holds
        // GradientBlue1's value, and from GradientBlue2. The array goes through t_2.f and then,
        // with the fixed remaining arguments, to w_2.a_2.b.
        w_2.a_2 brushCompanion = w_2.a;
        D_2[] gradientColors = new D_2[2];
        gradientColors[0] = D_2.i(PrimaryVariant);
        gradientColors[1] = D_2.i(GradientBlue2);
        BluePurpleGradient = w_2.a_2.b(brushCompanion, t_2.f(gradientColors), 0L, 0L, s0_2.a(), 6);
        // Repeats the same construction with a fresh array, so primaryGradient gets the same
        // inputs as BluePurpleGradient.
        w_2.a_2 primaryBrushCompanion = w_2.a;
        D_2[] primaryColors = new D_2[2];
        primaryColors[0] = D_2.i(PrimaryVariant);
        primaryColors[1] = D_2.i(GradientBlue2);
        primaryGradient = w_2.a_2.b(primaryBrushCompanion, t_2.f(primaryColors), 0L, 0L, s0_2.a(), 6);
        Purple80 = F_2.c(4291869951L);
        PurpleGrey40 = F_2.c(4284636017L);
        Pink40 = F_2.c(4286403168L);
    }

    private static final long Disabled;
    private static final long PrimaryDark;
    public static final long getDisabled() { return Disabled; }
}
