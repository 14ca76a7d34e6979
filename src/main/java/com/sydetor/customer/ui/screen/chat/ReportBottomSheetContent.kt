/*
 * Renders the body of a two-step report sheet. It shows a step indicator, a title built from the
 * subject's name, a body that slides between steps, and a row with a cancel/back button and a
 * next/submit button. All screen state arrives as p0_2 holders from the constructor and is read
 * through getReportStep, getSelectedReason and isReportSubmitting, and the step is written through
 * setReportStep, so the sheet and its caller work on the same values. Step 1 waits for a reason;
 * the submit button moves to step 2 only when one is selected, and from step 2 it calls
 * submitReport while cancel returns to step 1. Every layout node is emitted by the same fixed
 * sequence of composer calls and closed by a matching composer.J(), so the order of blocks and of
 * J() calls defines the nesting.
 */
package com.sydetor.customer.ui.screen.chat

import D5.E_2
import R.c0_2
import V.U2_2
import V.n7
import V.o3
import Y.p0_2
import Y.x1_2
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import z.S_2
import z.W_2

/**
 * The p0_2 fields are shared with the caller. reportStep is both read and written here; the other
 * holders are read for enabling and labels or handed on to ReportStepContent, SubmitButtonLabel or
 * submitReport. errorMsg and showSheet are never read in this class; they only reach submitReport.
 * The plain strings, scope and context feed only the submit handler and its change check.
 */
class ReportBottomSheetContent(
    val reportStep: p0_2<Int>,
    val reportSubjectName: String,
    val reasonList: List<ReportReasonItem>,
    val selectedReason: p0_2<ReportReasonItem?>,
    val reportDetail: p0_2<String>,
    val reportSubject: p0_2<String>,
    val onDismiss: O5.a_2<E_2>,
    val scope: CoroutineScope,
    val context: Context,
    val chatType: String,
    val chatTitle: String,
    val chatDesc: String,
    val isSubmitting: p0_2<Boolean>,
    val errorMsg: p0_2<String?>,
    val showSheet: p0_2<Boolean>,
) : O5.q_2<z.o_2, Y.k_2, Int, E_2> {
    /**
     * Emits the whole sheet in one pass and returns E_2.a on both branches. sheetScope is not
     * used, and changed is consulted only by the skip test below.
     */
    override fun invoke(sheetScope: z.o_2, composer: Y.k_2, changed: Int): E_2 {
        // The body is skipped only when changed masked with 17 equals 16 and v() is true. For
        // example, changed = 16 or 18 gives 16 and can skip, while changed = 17 gives 17 and
        // always draws.
        if ((changed and 17) == 16 && composer.v()) {
            composer.x()
        } else {
            // Every block starts its own modifier chain from this base, so a change made for one
            // block does not leak into its siblings.
            val modifier = androidx.compose.ui.d_2.a_5
            val fillWidth = androidx.compose.foundation.layout.g_2.e(modifier, 1.0f)
            // Only the outermost node receives the 32f added by f_2.m; all inner blocks start
            // again from the plain base modifier.
            val sheetModifier = androidx.compose.foundation.layout.f_2.m(fillWidth, 0.0f, 0.0f, 0.0f, 32f, 7)

            // Sheet column
            val sheetPolicy = G.n_2.f(k0.b_2.a, z.d_2.g(), composer, 0)
            val sheetKeyHash = composer.F()
            val sheetLocals = composer.A()
            val sheetNodeModifier = androidx.compose.ui.c_2.d(composer, sheetModifier)
            val sheetFactory = J0.g_2.a_2.a()
            // This w() null check comes before every node emission in the file, and F2.b_2.I()
            // runs only when w() returns null.
            if (composer.w() == null) {
                F2.b_2.I()
            }
            composer.u()
            // m() decides between n(factory) and B(). The same m() forces the q.m_2.u call below,
            // so on that branch u runs even when f() already equals the key hash.
            if (composer.m()) {
                composer.n(sheetFactory)
            } else {
                composer.B()
            }
            val sheetSetHash = q.m_2.h(composer, sheetPolicy, composer, sheetLocals)
            // q.m_2.u runs when m() is true or when f() differs from the hash read from F() at the
            // start of this block.
            if (composer.m() || composer.f() != sheetKeyHash) {
                q.m_2.u(sheetKeyHash, sheetKeyHash, sheetSetHash, composer)
            }
            // Everything emitted from here until the final composer.J() at the end of invoke is a
            // child of this sheet column, including the animated step body and the button row.
            x1_2.a(J0.g_2.a_2.d(), composer, sheetNodeModifier)

            // Header box with horizontal padding
            val contentPadding = 24f
            // contentPadding (24f) with mask 2 goes through f_2.k. The button row at the bottom
            // repeats the same call, so the header and the buttons share one inset; change both
            // together.
            val headerBoxModifier = androidx.compose.foundation.layout.f_2.k(
                androidx.compose.foundation.layout.g_2.e(modifier, 1.0f), contentPadding, 0.0f, 2
            )
            val headerBoxPolicy = z.i_2.d(k0.b_2.a_2.o(), false)
            val headerBoxKeyHash = composer.F()
            val headerBoxLocals = composer.A()
            val headerBoxNodeModifier = androidx.compose.ui.c_2.d(composer, headerBoxModifier)
            val headerBoxFactory = J0.g_2.a_2.a()
            if (composer.w() == null) {
                F2.b_2.I()
            }
            composer.u()
            if (composer.m()) {
                composer.n(headerBoxFactory)
            } else {
                composer.B()
            }
            val headerBoxSetHash = q.m_2.h(composer, headerBoxPolicy, composer, headerBoxLocals)
            if (composer.m() || composer.f() != headerBoxKeyHash) {
                q.m_2.u(headerBoxKeyHash, headerBoxKeyHash, headerBoxSetHash, composer)
            }
            x1_2.a(J0.g_2.a_2.d(), composer, headerBoxNodeModifier)

            // Header column
            val headerColumnPolicy = z.l_2.a(z.d_2.g(), k0.b_2.a_2.k(), composer, 0)
            val headerColumnKeyHash = composer.F()
            val headerColumnLocals = composer.A()
            val headerColumnNodeModifier = androidx.compose.ui.c_2.d(composer, modifier)
            val headerColumnFactory = J0.g_2.a_2.a()
            if (composer.w() == null) {
                F2.b_2.I()
            }
            composer.u()
            if (composer.m()) {
                composer.n(headerColumnFactory)
            } else {
                composer.B()
            }
            val headerColumnSetHash = q.m_2.h(composer, headerColumnPolicy, composer, headerColumnLocals)
            if (composer.m() || composer.f() != headerColumnKeyHash) {
                q.m_2.u(headerColumnKeyHash, headerColumnKeyHash, headerColumnSetHash, composer)
            }
            x1_2.a(J0.g_2.a_2.d(), composer, headerColumnNodeModifier)

            // Step indicator row
            val stepRowModifier = androidx.compose.foundation.layout.g_2.e(modifier, 1.0f)
            val stepRowPolicy = S_2.a(z.d_2.b(), k0.b_2.a_2.i(), composer, 54)
            val stepRowKeyHash = composer.F()
            val stepRowLocals = composer.A()
            val stepRowNodeModifier = androidx.compose.ui.c_2.d(composer, stepRowModifier)
            val stepRowFactory = J0.g_2.a_2.a()
            if (composer.w() == null) {
                F2.b_2.I()
            }
            composer.u()
            if (composer.m()) {
                composer.n(stepRowFactory)
            } else {
                composer.B()
            }
            val stepRowSetHash = q.m_2.h(composer, stepRowPolicy, composer, stepRowLocals)
            if (composer.m() || composer.f() != stepRowKeyHash) {
                q.m_2.u(stepRowKeyHash, stepRowKeyHash, stepRowSetHash, composer)
            }
            x1_2.a(J0.g_2.a_2.d(), composer, stepRowNodeModifier)

            // First step badge
            val stepBadgeSize = 28f
            // Both badges use the same stepBadgeSize (28f) and clip shape F.g_2.d(), so they
            // always match in size. Only badge two's background depends on the step.
            val stepOneClipped = a3.b_2.p(androidx.compose.foundation.layout.g_2.o(modifier, stepBadgeSize), F.g_2.d())
            // Badge one's background is fixed at 4280391411 whatever the step; it never changes
            // color.
            val stepOneModifier = androidx.compose.foundation.a_2.c(r0.F_2.c(4280391411L), stepOneClipped)
            val stepOnePolicy = z.i_2.d(k0.b_2.a_2.e(), false)
            val stepOneKeyHash = composer.F()
            val stepOneLocals = composer.A()
            val stepOneNodeModifier = androidx.compose.ui.c_2.d(composer, stepOneModifier)
            val stepOneFactory = J0.g_2.a_2.a()
            if (composer.w() == null) {
                F2.b_2.I()
            }
            composer.u()
            if (composer.m()) {
                composer.n(stepOneFactory)
            } else {
                composer.B()
            }
            val stepOneSetHash = q.m_2.h(composer, stepOnePolicy, composer, stepOneLocals)
            if (composer.m() || composer.f() != stepOneKeyHash) {
                q.m_2.u(stepOneKeyHash, stepOneKeyHash, stepOneSetHash, composer)
            }
            x1_2.a(J0.g_2.a_2.d(), composer, stepOneNodeModifier)
            val stepOneTextColor = r0.D_2.h()
            val stepOneFontWeight = W0.E_2.a()
            // The label is the fixed text "1"; the step value has no effect on badge one.
            n7.b("1", null, stepOneTextColor, d1.q_2.c(14), stepOneFontWeight, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 131026)
            composer.J()

            // Connector between the steps, filled once the second step is reached
            val connectorModifier = androidx.compose.foundation.layout.g_2.g(
                androidx.compose.foundation.layout.g_2.s(modifier, 60f), 3f
            )
            val brushCompanion = r0.w_2.a
            // The brush always gets two color stops. At step 2 or higher both stops are
            // 4280391411; otherwise the second is 4292927712. Step 1 gives (4280391411,
            // 4292927712) and step 2 gives (4280391411, 4280391411). The threshold >= 2 is the
            // same test used for badge two, so both change in the same recomposition.
            androidx.compose.foundation.layout.z.i_2.a(
                androidx.compose.foundation.a_2.a(
                    connectorModifier,
                    r0.w_2.a_2.a(
                        brushCompanion,
                        if (getReportStep(reportStep) >= 2)
                            E5.t_2.f(arrayOf(r0.D_2.i(r0.F_2.c(4280391411L)), r0.D_2.i(r0.F_2.c(4280391411L))))
                        else
                            E5.t_2.f(arrayOf(r0.D_2.i(r0.F_2.c(4280391411L)), r0.D_2.i(r0.F_2.c(4292927712L)))),
                        0.0f,
                        Float.POSITIVE_INFINITY,
                        8
                    ),
                    null,
                    6
                ),
                composer,
                0
            )

            // Second step badge
            val stepTwoClipped = a3.b_2.p(androidx.compose.foundation.layout.g_2.o(modifier, stepBadgeSize), F.g_2.d())
            // The background is 4280391411 from step 2 on and 4292927712 before that, matching the
            // connector's second stop for the same step.
            val stepTwoModifier = androidx.compose.foundation.a_2.c(
                if (getReportStep(reportStep) >= 2) r0.F_2.c(4280391411L) else r0.F_2.c(4292927712L),
                stepTwoClipped
            )
            val stepTwoPolicy = z.i_2.d(k0.b_2.a_2.e(), false)
            val stepTwoKeyHash = composer.F()
            val stepTwoLocals = composer.A()
            val stepTwoNodeModifier = androidx.compose.ui.c_2.d(composer, stepTwoModifier)
            val stepTwoFactory = J0.g_2.a_2.a()
            if (composer.w() == null) {
                F2.b_2.I()
            }
            composer.u()
            if (composer.m()) {
                composer.n(stepTwoFactory)
            } else {
                composer.B()
            }
            val stepTwoSetHash = q.m_2.h(composer, stepTwoPolicy, composer, stepTwoLocals)
            if (composer.m() || composer.f() != stepTwoKeyHash) {
                q.m_2.u(stepTwoKeyHash, stepTwoKeyHash, stepTwoSetHash, composer)
            }
            x1_2.a(J0.g_2.a_2.d(), composer, stepTwoNodeModifier)
            val stepTwoTextColor = r0.D_2.h()
            val stepTwoFontWeight = W0.E_2.a()
            n7.b("2", null, stepTwoTextColor, d1.q_2.c(14), stepTwoFontWeight, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 131026)
            // The first J() matches badge two and the second matches the step row, so the next
            // element and the title row are placed in the header column below the indicator.
            composer.J()
            composer.J()
            z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(modifier, 20f))

            // Title row
            val titleRowAlignment = k0.b_2.a_2.i()
            // The title row takes only the base modifier, so its width is not set by fillWidth the
            // way the step row's is.
            val titleRowPolicy = S_2.a(z.d_2.f(), titleRowAlignment, composer, 48)
            val titleRowKeyHash = composer.F()
            val titleRowLocals = composer.A()
            val titleRowNodeModifier = androidx.compose.ui.c_2.d(composer, modifier)
            val titleRowFactory = J0.g_2.a_2.a()
            if (composer.w() == null) {
                F2.b_2.I()
            }
            composer.u()
            if (composer.m()) {
                composer.n(titleRowFactory)
            } else {
                composer.B()
            }
            val titleRowSetHash = q.m_2.h(composer, titleRowPolicy, composer, titleRowLocals)
            if (composer.m() || composer.f() != titleRowKeyHash) {
                q.m_2.u(titleRowKeyHash, titleRowKeyHash, titleRowSetHash, composer)
            }
            x1_2.a(J0.g_2.a_2.d(), composer, titleRowNodeModifier)

            // Icon box
            val iconClipped = a3.b_2.p(androidx.compose.foundation.layout.g_2.o(modifier, 44f), F.g_2.d())
            // The icon box is 44f with a fixed background of 4293128957 and the same clip shape as
            // the badges.
            val iconBoxModifier = androidx.compose.foundation.a_2.c(r0.F_2.c(4293128957L), iconClipped)
            val iconBoxPolicy = z.i_2.d(k0.b_2.a_2.e(), false)
            val iconBoxKeyHash = composer.F()
            val iconBoxLocals = composer.A()
            val iconBoxNodeModifier = androidx.compose.ui.c_2.d(composer, iconBoxModifier)
            val iconBoxFactory = J0.g_2.a_2.a()
            if (composer.w() == null) {
                F2.b_2.I()
            }
            composer.u()
            if (composer.m()) {
                composer.n(iconBoxFactory)
            } else {
                composer.B()
            }
            val iconBoxSetHash = q.m_2.h(composer, iconBoxPolicy, composer, iconBoxLocals)
            if (composer.m() || composer.f() != iconBoxKeyHash) {
                q.m_2.u(iconBoxKeyHash, iconBoxKeyHash, iconBoxSetHash, composer)
            }
            x1_2.a(J0.g_2.a_2.d(), composer, iconBoxNodeModifier)
            val icon = c0_2.a()
            val iconTint = r0.F_2.c(4280391411L)
            // The icon's size reuses contentPadding (24f), so changing the padding also resizes
            // the icon.
            U2_2.a(icon, null, androidx.compose.foundation.layout.g_2.o(modifier, contentPadding), iconTint, composer, 3504, 0)
            composer.J()
            z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.s(modifier, 16f))

            // Title texts column
            val titleColumnPolicy = z.l_2.a(z.d_2.g(), k0.b_2.a_2.k(), composer, 0)
            val titleColumnKeyHash = composer.F()
            val titleColumnLocals = composer.A()
            val titleColumnNodeModifier = androidx.compose.ui.c_2.d(composer, modifier)
            val titleColumnFactory = J0.g_2.a_2.a()
            if (composer.w() == null) {
                F2.b_2.I()
            }
            composer.u()
            if (composer.m()) {
                composer.n(titleColumnFactory)
            } else {
                composer.B()
            }
            val titleColumnSetHash = q.m_2.h(composer, titleColumnPolicy, composer, titleColumnLocals)
            if (composer.m() || composer.f() != titleColumnKeyHash) {
                q.m_2.u(titleColumnKeyHash, titleColumnKeyHash, titleColumnSetHash, composer)
            }
            x1_2.a(J0.g_2.a_2.d(), composer, titleColumnNodeModifier)
            // The title always starts with "举报" followed directly by reportSubjectName; an empty
            // name leaves only the prefix.
            val title = "举报" + reportSubjectName
            val titleStyle = androidx.fragment.app.d_2.g(o3.a, composer)
            val titleFontWeight = W0.E_2.a()
            n7.b(title, null, r0.F_2.c(4279900698L), 0L, titleFontWeight, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 196992, 0, 65498)
            // Only step 1 shows "选择举报原因". Every other value, including 2 and any value outside
            // 1..2, shows "补充详情".
            val subtitle = if (getReportStep(reportStep) == 1) "选择举报原因" else "补充详情"
            val subtitleStyle = o3.b(composer).b()
            n7.b(subtitle, null, r0.F_2.c(4287137928L), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 384, 0, 65530)
            // These four J() calls match, in order, the title column, title row, header column and
            // header box. That leaves the sheet column open for the animated body and the buttons.
            composer.J()
            composer.J()
            composer.J()
            composer.J()
            z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(modifier, contentPadding))

            // Animated step content, sliding forward or back depending on the step change
            val step = getReportStep(reportStep)
            composer.L(-878716388)
            var transitionSpec = composer.f()
            // No change keys are checked, so the spec object built here is reused on every later
            // pass. It stays correct because it reads the direction from its transitionScope
            // argument each time it runs, not from the captured step.
            if (transitionSpec == Y.k_2.a_2.a()) {
                transitionSpec = object : O5.l_2<androidx.compose.animation.c_2<Int>, s.y_2> {
                    override fun invoke(transitionScope: androidx.compose.animation.c_2<Int>): s.y_2 {
                        return s.g_2.c(
                            androidx.compose.animation.f_2.p(object : O5.l_2<Int, Int> {
                                override fun invoke(fullWidth: Int): Int {
                                    // The entering content starts at +fullWidth when
                                    // transitionScope.d() exceeds transitionScope.b(), otherwise
                                    // at -fullWidth. With fullWidth = 1080, the values are 1080 or
                                    // -1080.
                                    return if (transitionScope.d() > transitionScope.b()) fullWidth else -fullWidth
                                }
                            }).c(androidx.compose.animation.f_2.i(null, 3)),
                            androidx.compose.animation.f_2.r(object : O5.l_2<Int, Int> {
                                override fun invoke(fullWidth: Int): Int {
                                    // The exiting content uses the opposite sign from the entering
                                    // lambda above. With d() > b() and fullWidth = 1080, enter
                                    // starts at 1080 and exit goes to -1080, so both move the same
                                    // way.
                                    return if (transitionScope.d() > transitionScope.b()) -fullWidth else fullWidth
                                }
                            }).c(androidx.compose.animation.f_2.j(null, 3))
                        )
                    }
                }
                composer.D(transitionSpec)
            }
            @Suppress("UNCHECKED_CAST")
            val transitionSpecFn = transitionSpec as O5.l_2<androidx.compose.animation.c_2<Int>, s.y_2>
            composer.C()
            // step is the target state and "step" is the label. ReportStepContent receives
            // reasonList and the selectedReason, reportDetail and reportSubject holders, but not
            // isSubmitting or errorMsg.
            s.g_2.a(
                step, null, transitionSpecFn, null, "step", null,
                g0.b_2.c(524454901, ReportStepContent(reasonList, selectedReason, reportDetail, reportSubject), composer),
                composer, 1597824, 42
            )

            // Action buttons row
            val buttonRowModifier = androidx.compose.foundation.layout.f_2.k(
                androidx.fragment.app.d_2.h(modifier, contentPadding, composer, modifier, 1.0f), contentPadding, 0.0f, 2
            )
            // Children of the button row are separated by z.d_2.n(12f), which sets the gap between
            // the two buttons.
            val buttonRowPolicy = S_2.a(z.d_2.n(12f), k0.b_2.a_2.l(), composer, 6)
            val buttonRowKeyHash = composer.F()
            val buttonRowLocals = composer.A()
            val buttonRowNodeModifier = androidx.compose.ui.c_2.d(composer, buttonRowModifier)
            val buttonRowFactory = J0.g_2.a_2.a()
            if (composer.w() == null) {
                F2.b_2.I()
            }
            composer.u()
            if (composer.m()) {
                composer.n(buttonRowFactory)
            } else {
                composer.B()
            }
            val buttonRowSetHash = q.m_2.h(composer, buttonRowPolicy, composer, buttonRowLocals)
            if (composer.m() || composer.f() != buttonRowKeyHash) {
                q.m_2.u(buttonRowKeyHash, buttonRowKeyHash, buttonRowSetHash, composer)
            }
            x1_2.a(J0.g_2.a_2.d(), composer, buttonRowNodeModifier)

            // Cancel / back button
            val rowScope = W_2.a
            val buttonHeight = 52f
            // The cancel and submit buttons get identical rowScope.a(modifier, 1.0f, true)
            // arguments and buttonHeight. Changing one without the other makes them share the row
            // unevenly.
            val cancelModifier = androidx.compose.foundation.layout.g_2.g(rowScope.a(modifier, 1.0f, true), buttonHeight)
            // 26f is half of buttonHeight (52f); keep that ratio if the height changes and the
            // current corner shape should stay.
            val buttonCorner = 26f
            val cancelShape = F.g_2.a(buttonCorner)
            val cancelBorder = a3.b_2.a(r0.F_2.c(4292927712L), 1f)
            // Cancel is disabled only while submitting; unlike submit, the step has no effect on
            // it.
            val cancelEnabled = !isReportSubmitting(isSubmitting)
            composer.L(-6692407)
            // The cancel handler is rebuilt only when K(onDismiss) is true or f() equals
            // Y.k_2.a_2.a(); otherwise the object returned by f() is reused.
            val dismissChanged = composer.K(onDismiss)
            var onCancel = composer.f()
            if (dismissChanged || onCancel == Y.k_2.a_2.a()) {
                onCancel = object : O5.a_2<E_2> {
                    override fun invoke(): E_2 {
                        // On the detail step go back to the reason step, otherwise close the sheet
                        if (getReportStep(reportStep) == 2) {
                            setReportStep(reportStep, 1)
                        } else {
                            onDismiss.invoke()
                        }
                        return E_2.a
                    }
                }
                composer.D(onCancel)
            }
            @Suppress("UNCHECKED_CAST")
            val onCancelClick = onCancel as O5.a_2<E_2>
            composer.C()
            // CancelButtonLabel receives the reportStep holder, so its text can follow the step
            // without this handler being rebuilt.
            val cancelLabel = g0.b_2.c(1975884417, CancelButtonLabel(reportStep), composer)
            V.K_2.c(onCancelClick, cancelModifier, cancelEnabled, cancelShape, null, cancelBorder, null, cancelLabel, composer, 806879232, 432)

            // Next / submit button
            val submitModifier = androidx.compose.foundation.layout.g_2.g(rowScope.a(modifier, 1.0f, true), buttonHeight)
            val submitShape = F.g_2.a(buttonCorner)
            val submitContainerColor = r0.F_2.c(4280391411L)
            val submitDisabledColor = r0.F_2.c(4292927712L)
            val submitColors = V.I_2.a(submitContainerColor, 0L, submitDisabledColor, 0L, composer, 10)
            // The button is enabled in two cases: step 1 with a non-null reason, or step 2 while
            // not submitting. Step 1 with no reason gives false, step 2 while submitting gives
            // false, and any other step value always gives false.
            val submitEnabled = getReportStep(reportStep) == 1 && getSelectedReason(selectedReason) != null ||
                getReportStep(reportStep) == 2 && !isReportSubmitting(isSubmitting)
            composer.L(-6665572)
            // Kotlin's infix or evaluates both sides, so all five check calls run on every pass
            // whatever the earlier ones return. Only these five values cause the submit handler to
            // be rebuilt.
            val submitChanged = composer.k(scope) or composer.k(context) or composer.K(chatType) or
                composer.K(chatTitle) or composer.K(chatDesc)
            var onSubmit = composer.f()
            if (submitChanged || onSubmit == Y.k_2.a_2.a()) {
                onSubmit = object : O5.a_2<E_2> {
                    override fun invoke(): E_2 {
                        // Move to the detail step once a reason is chosen, then submit from there
                        if (getReportStep(reportStep) == 1 && getSelectedReason(selectedReason) != null) {
                            setReportStep(reportStep, 2)
                        } else if (getReportStep(reportStep) == 2) {
                            // submitReport gets every holder it may touch, including errorMsg and
                            // showSheet, which this class never reads itself.
                            submitReport(
                                scope, selectedReason, isSubmitting, reportSubject, context,
                                chatType, chatTitle, chatDesc, reportDetail, errorMsg, showSheet
                            )
                        }
                        return E_2.a
                    }
                }
                composer.D(onSubmit)
            }
            @Suppress("UNCHECKED_CAST")
            val onSubmitClick = onSubmit as O5.a_2<E_2>
            composer.C()
            // SubmitButtonLabel receives isSubmitting and reportStep, so its label can follow both
            // states.
            V.K_2.a(
                onSubmitClick, submitModifier, submitEnabled, submitShape, submitColors, null, null, null, null,
                g0.b_2.c(-702432513, SubmitButtonLabel(isSubmitting, reportStep), composer),
                composer, 805306368, 480
            )
            // The first J() matches the button row and the last matches the outer sheet column
            // opened at the top of invoke.
            composer.J()
            composer.J()
        }
        return E_2.a
    }
}
