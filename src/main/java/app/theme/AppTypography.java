/*
 * Builds one w7 at class initialization from nine O_2 entries and the number 28679, and the getter
 * returns that same instance on every call. All entries share one Q_2, the literal first and sixth
 * arguments 0L and 0, and the last argument 16645977. They differ in their two d1.q_2.c values,
 * their E_2 and their fifth argument.
 */
package app.theme;

import R0.O_2;

import V.w7;

import W0.E_2;
import W0.Q_2;
import W0.q_2;

public final class AppTypography {

    /**
     * Assigned once in the static block; nothing else writes it, so the reference stays fixed for
     * the life of the class.
     */
    private static final w7 Typography;

    public static final w7 getTypography() {
        return Typography;
    }

    static {
        // Fetched once and passed to all nine entries, so changing this one call changes every
        // entry's Q_2 argument.
        Q_2 fontFamily = q_2.a();

        // Used only by the last three entries. The first four take E_2.a() or E_2.e() and the
        // middle two take E_2.c(), so editing this line leaves those six unchanged.
        E_2 fontStyle = E_2.d();


        // In every entry the seventh argument is four to eight above the second: 28 and 36 in the
        // first entry, 12 and 16 in the last. The first four entries pass d1.q_2.c(0) as the fifth
        // argument, while the rest pass d1.q_2.b values from 0.1 to 0.5.
        Typography = new w7(
                new O_2(
                        0L,
                        d1.q_2.c(28),
                        E_2.a(),
                        fontFamily,
                        d1.q_2.c(0),
                        0,
                        d1.q_2.c(36),
                        16645977
                ),
                new O_2(
                        0L,
                        d1.q_2.c(24),
                        E_2.e(),
                        fontFamily,
                        d1.q_2.c(0),
                        0,
                        d1.q_2.c(32),
                        16645977
                ),
                new O_2(
                        0L,
                        d1.q_2.c(20),
                        E_2.e(),
                        fontFamily,
                        d1.q_2.c(0),
                        0,
                        d1.q_2.c(28),
                        16645977
                ),
                new O_2(
                        0L,
                        d1.q_2.c(22),
                        E_2.a(),
                        fontFamily,
                        d1.q_2.c(0),
                        0,
                        d1.q_2.c(28),
                        16645977
                ),
                new O_2(
                        0L,
                        d1.q_2.c(18),
                        E_2.c(),
                        fontFamily,
                        d1.q_2.b(0.15),
                        0,
                        d1.q_2.c(24),
                        16645977
                ),
                new O_2(
                        0L,
                        d1.q_2.c(14),
                        E_2.c(),
                        fontFamily,
                        d1.q_2.b(0.1),
                        0,
                        d1.q_2.c(20),
                        16645977
                ),
                new O_2(
                        0L,
                        d1.q_2.c(16),
                        fontStyle,
                        fontFamily,
                        d1.q_2.b(0.5),
                        0,
                        d1.q_2.c(24),
                        16645977
                ),
                new O_2(
                        0L,
                        d1.q_2.c(14),
                        fontStyle,
                        fontFamily,
                        d1.q_2.b(0.25),
                        0,
                        d1.q_2.c(20),
                        16645977
                ),
                new O_2(
                        0L,
                        d1.q_2.c(12),
                        fontStyle,
                        fontFamily,
                        d1.q_2.b(0.4),
                        0,
                        d1.q_2.c(16),
                        16645977
                ),
                28679
        );
    }
}
