/*
 * Checks GsonUtil's lenient field parsing and its handling of untyped maps.
 */
package com.welririx.libtrimkit.utils

import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class GsonUtilTest {
    data class Row(val i: Int = 1, val l: Long = 1, val d: Double = 1.0, val s: String = "", val o: String = "", val n: Int? = 1)

    @Test
    fun emptyAndNullTextGiveZeroAndNonStringsGiveTheirText() {
        /**
         * An empty string or the text null reads as 0 in number fields, even in nullable n. A
         * number becomes its text in a String field, and an object becomes its compact JSON.
         */
        val row = GsonUtil.fromJson("""{"i":"","l":"null","d":"","s":12,"o":{"a":[1]},"n":""}""", Row::class.java)
        assertEquals(Row(0, 0, 0.0, "12", """{"a":[1]}""", 0), row)
        assertEquals(Row(7, 8, 0.5), GsonUtil.fromJson("""{"i":"7","l":8,"d":0.5}""", Row::class.java))
    }

    @Test
    fun mapKeepsKeyOrderAndWholeNumbersAsLong() {
        // 9007199254740993 exceeds 2^53, so it would lose its last digit as a Double. Long keeps
        // it exact, 3.5 stays a Double, and the keys keep their order.
        val map = GsonUtil.fromJson("""{"z":1,"a":{"y":9007199254740993,"b":3.5}}""", object : TypeToken<Map<String, Any>>() {}.type)
        assertEquals(mapOf("z" to 1L, "a" to mapOf("y" to 9007199254740993L, "b" to 3.5)), map)
        assertEquals(listOf("z", "a"), (map as Map<*, *>).keys.toList())
        assertEquals(listOf(mapOf("ts" to 754L)), GsonUtil.fromJson("""[{"ts":754}]""", object : TypeToken<List<Map<String, Any>>>() {}.type))
    }

    @Test
    fun emptyInputThrows() {
        assertThrows(JsonSyntaxException::class.java) { GsonUtil.fromJson("", Row::class.java) }
    }
}
