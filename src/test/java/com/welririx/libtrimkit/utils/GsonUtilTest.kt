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
        val row = GsonUtil.fromJson("""{"i":"","l":"null","d":"","s":12,"o":{"a":[1]},"n":""}""", Row::class.java)
        assertEquals(Row(0, 0, 0.0, "12", """{"a":[1]}""", 0), row)
        assertEquals(Row(7, 8, 0.5), GsonUtil.fromJson("""{"i":"7","l":8,"d":0.5}""", Row::class.java))
    }

    @Test
    fun mapKeepsKeyOrder() {
        val map = GsonUtil.fromJson("""{"z":1,"a":{"y":2,"b":3}}""", object : TypeToken<Map<String, Any>>() {}.type)
        assertEquals("""{z=1.0, a={y=2.0, b=3.0}}""", map.toString())
    }

    @Test
    fun emptyInputThrows() {
        assertThrows(JsonSyntaxException::class.java) { GsonUtil.fromJson("", Row::class.java) }
    }
}
