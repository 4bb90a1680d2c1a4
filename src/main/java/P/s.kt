/*
 * Turns text-related values into plain lists or scalars, with the selector [a], fixed at
 * construction, choosing the branch. The first argument must be a SaverScope and the second the
 * value to convert. Both are cast without checks, so a wrong pairing throws ClassCastException.
 * Nested values are handed to u_2.a together with a second argument from u_2 and the same scope.
 * The companion holds one ready instance for each selector from 0 to 18.
 */
package P

import androidx.compose.runtime.saveable.SaverScope
import kotlin.jvm.internal.Lambda

// Save functions for text values; [a] selects which kind of value is turned into saveable form.
class s(arity: Int, @JvmField val a: Int) : Lambda<Any?>(arity), (Any?, Any?) -> Any? {
    /**
     * The first argument is cast to SaverScope before the selector is read, even for branches that
     * never use the scope, so an argument that is not a scope fails in every case.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val scope = first as SaverScope
        return when (a) {
            0 -> {
                val value = second as e_2
                val empty = emptyList<Any?>()
                // A null b or c is replaced by an empty list, so the result always has four
                // entries whether or not those lists were set; d is passed on as it is.
                val firstList = value.b ?: empty
                val secondList = value.c ?: empty
                listOf(
                    value.a,
                    u_2.a(firstList, u_2.b, scope),
                    u_2.a(secondList, u_2.b, scope),
                    u_2.a(value.d, u_2.b, scope),
                )
            }

            1 -> {
                val items = second as List<*>
                // The output list is sized to the input and keeps its order; every element must be
                // a d_2 or the cast throws.
                val saved = ArrayList<Any?>(items.size)
                for (index in 0 until items.size) {
                    saved.add(u_2.a(items[index] as d_2, u_2.c, scope))
                }
                saved
            }

            2 -> {
                val range = second as d_2
                val item = range.a
                // The tag comes from the item's runtime class. Anything not matched falls back to
                // g_2.String, and that item is then stored unchanged instead of being converted.
                val type =
                    when (item) {
                        is ParagraphStyle -> g_2.Paragraph
                        is SpanStyle -> g_2.Span
                        is VerbatimTtsAnnotation -> g_2.VerbatimTts
                        is UrlAnnotation -> g_2.Url
                        else -> g_2.String
                    }
                val saved =
                    when (type) {
                        g_2.Paragraph -> u_2.a(item as ParagraphStyle, u_2.f, scope)
                        g_2.Span -> u_2.a(item as SpanStyle, u_2.g, scope)
                        g_2.VerbatimTts -> u_2.a(item as VerbatimTtsAnnotation, u_2.d, scope)
                        g_2.Url -> u_2.a(item as UrlAnnotation, u_2.e, scope)
                        g_2.String -> item
                    }
                // The result is positional: the tag, the converted item, then range.b, range.c and
                // range.d, so this order fixes where each field sits.
                listOf(type, saved, range.b, range.c, range.d)
            }

            3 -> (second as a0.a_2).a

            4 -> (second as z.q_2).a.toULong()

            5 -> (second as U.m_2).a

            6 -> {
                val items = (second as W.b_2).a
                val saved = ArrayList<Any?>(items.size)
                for (index in 0 until items.size) {
                    saved.add(u_2.a(items[index] as W.a_2, u_2.s_2, scope))
                }
                saved
            }

            7 -> (second as W.a_2).a()

            8 -> {
                val packed = (second as y.c_2).a
                // When y.c_2.b matches packed against y.c_2.d, the result is the single value
                // false instead of a list, so this case yields two different result shapes.
                if (y.c_2.b(packed, y.c_2.d)) {
                    false
                } else {
                    listOf(y.c_2.d(packed), y.c_2.e(packed))
                }
            }

            9 -> {
                val style = second as ParagraphStyle
                listOf(
                    style.a,
                    style.b,
                    u_2.a(b0.k_2(style.c), u_2.p, scope),
                    u_2.a(style.d, u_2.j, scope),
                )
            }

            10 -> {
                val value = second as z.P_2
                listOf(
                    u_2.a(z.q_2(value.a), u_2.o, scope),
                    u_2.a(y.c_2(value.b), u_2.q, scope),
                    value.c,
                )
            }

            11 -> {
                val style = second as SpanStyle
                // There are fourteen positional entries. The sixth is always the literal -1, and
                // no field of style is read for that slot.
                listOf(
                    u_2.a(z.q_2(style.a.a()), u_2.o, scope),
                    u_2.a(b0.k_2(style.b), u_2.p, scope),
                    u_2.a(style.c, u_2.k, scope),
                    style.d,
                    style.e,
                    -1,
                    style.g,
                    u_2.a(b0.k_2(style.h), u_2.p, scope),
                    u_2.a(style.i, u_2.l, scope),
                    u_2.a(style.j, u_2.i, scope),
                    u_2.a(style.k, u_2.r, scope),
                    u_2.a(z.q_2(style.l), u_2.o, scope),
                    u_2.a(style.m, u_2.h, scope),
                    u_2.a(style.n, u_2.n, scope),
                )
            }

            12 -> (second as a0.m_2).a

            13 -> {
                val value = second as a0.s
                listOf(value.a, value.b)
            }

            14 -> {
                val value = second as a0.t_2
                listOf(
                    u_2.a(b0.k_2(value.a), u_2.p, scope),
                    u_2.a(b0.k_2(value.b), u_2.p, scope),
                )
            }

            15 -> {
                // Two ints packed into one long: high half first, then low half.
                val packed = (second as A_2).a
                // For example, packed 0x0000000300000005 gives [3, 5]; a low half of 0xFFFFFFFF
                // becomes -1, because toInt keeps only the bit pattern.
                listOf((packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
            }

            16 -> {
                val packed = (second as b0.k_2).a
                listOf(b0.k_2.c(packed), b0.l_2(b0.k_2.b(packed)))
            }

            17 -> (second as UrlAnnotation).a

            else -> (second as VerbatimTtsAnnotation).a
        }
    }

    companion object {
        /**
         * Selector numbers match the when branches above, and every instance has arity 2. A, with
         * selector 18, takes the else branch, as would any selector not listed.
         */
        @JvmField val b: s = P.s(2, 0)
        @JvmField val c: s = P.s(2, 1)
        @JvmField val d: s = P.s(2, 2)
        @JvmField val e: s = P.s(2, 3)
        @JvmField val f: s = P.s(2, 4)
        @JvmField val g: s = P.s(2, 5)
        @JvmField val h: s = P.s(2, 6)
        @JvmField val i: s = P.s(2, 7)
        @JvmField val j: s = P.s(2, 8)
        @JvmField val k: s = P.s(2, 9)
        @JvmField val l: s = P.s(2, 10)
        @JvmField val m: s = P.s(2, 11)
        @JvmField val n: s = P.s(2, 12)
        @JvmField val o: s = P.s(2, 13)
        @JvmField val p: s = P.s(2, 14)
        @JvmField val q: s = P.s(2, 15)
        @JvmField val r: s = P.s(2, 16)
        @JvmField val s: s = P.s(2, 17)
        @JvmField val A: s = P.s(2, 18)
    }
}
