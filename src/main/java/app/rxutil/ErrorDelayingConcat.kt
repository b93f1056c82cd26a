package app.rxutil

import fo.m_2
import fo.n_2
import fo.q_2
import io.reactivex.rxjava3.exceptions.CompositeException
import java.util.concurrent.TimeUnit

object ErrorDelayingConcat {
    fun <T : Any> concatEagerDelayed(vararg sources: q_2<T>): n_2<T> {
        return n_2.k(*sources)
                .c0()
                .J(::isRetryable)
                .t(::passThrough)
                .p(400L, TimeUnit.MILLISECONDS)
    }

    fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any?> zip4(
            source1: q_2<T1>,
            source2: n_2<T2>,
            source3: n_2<T3>,
            source4: n_2<T4>,
            zipper: (T1, T2, T3, T4) -> R
    ): n_2<R> {
        // Only the three n_2 sources go through c0(); source1 is passed as is.
        return n_2.I0(
                source1,
                source2.c0(),
                source3.c0(),
                source4.c0()
        ) { o, m, m1, m3 -> applyZipper(zipper, o, m, m1, m3) }
    }

    /**
     * True when g() is false, or when d() is a CompositeException; any other d() result gives
     * false.
     */
    private fun isRetryable(m: m_2<*>): Boolean {
        return !m.g() || m.d() is CompositeException
    }

    private fun <T : Any> passThrough(m: m_2<T>): m_2<T> {
        return m
    }

    /**
     * Unwraps the three m_2 values with e() before calling zipper; o is passed unchanged.
     */
    private fun <T1, T2, T3, T4, R : Any?> applyZipper(zipper: (T1, T2, T3, T4) -> R, o: T1, m: m_2<T2>, m1: m_2<T3>, m3: m_2<T4>): R {
        return zipper(o, m.e(), m1.e(), m3.e())
    }

}
