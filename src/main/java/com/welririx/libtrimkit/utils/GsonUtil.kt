/*
 * Builds one shared Gson instance on first use and turns JSON text into a requested type through
 * it. That instance sends strings, ints, longs and doubles through lenient adapters, and sends
 * Map<String, Any> through a tree reader. The number adapters turn an empty or "null" string into
 * zero, and the string adapter takes any element's text. The tree reader keeps key order and
 * chooses Long or Double for each number. The gson field stays null until fromJson first runs,
 * since only fromJson fills it.
 */
package com.welririx.libtrimkit.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import com.google.gson.ToNumberPolicy
import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type

/**
 * json转码
 */
object GsonUtil {

    /**
     * Shared instance, null until the first fromJson call builds it. Later calls reuse it, so the
     * settings chosen there apply to every parse.
     */
    @JvmField
    var gson: Gson? = null

    @JvmStatic
    fun fromJson(json: String, type: Type): Any {
        if (gson == null) {
            // Both primitive and boxed forms of Int, Double and Long are registered because Gson
            // looks them up as separate types. LONG_OR_DOUBLE only affects values read as plain
            // Object outside the custom map adapter.
            gson = GsonBuilder()
                .disableHtmlEscaping()
                .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                .registerTypeAdapter(object : TypeToken<Map<String, Any>>() {}.type, ObjectTypeAdapter())
                .registerTypeAdapter(String::class.java, StringAdapter())
                .registerTypeAdapter(
                    Int::class.javaPrimitiveType,
                    IntegerDefault0Adapter()
                )
                .registerTypeAdapter(
                    Int::class.javaObjectType,
                    IntegerDefault0Adapter()
                )
                .registerTypeAdapter(
                    Double::class.javaPrimitiveType,
                    DoubleDefault0Adapter()
                )
                .registerTypeAdapter(
                    Double::class.javaObjectType,
                    DoubleDefault0Adapter()
                )
                .registerTypeAdapter(
                    Long::class.javaPrimitiveType,
                    LongDefault0Adapter()
                )
                .registerTypeAdapter(
                    Long::class.javaObjectType,
                    LongDefault0Adapter()
                )
                .create()
        }
        val result = gson!!.fromJson<Any>(json, type)
        // A null result, as for the input "null", is turned into an exception, so callers always
        // receive a non-null Any.
        if (result == null) {
            throw JsonSyntaxException("The string '$json' could not be deserialized to $type object")
        }
        return result
    }

    /**
     * Reads any primitive as its text, so 12 or true become "12" or "true". It reads any object or
     * array as its compact JSON text instead of failing.
     */
    class StringAdapter : JsonSerializer<Any?>, JsonDeserializer<Any?> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Any {
            return if (json is JsonPrimitive) json.asString else json.toString()
        }

        override fun serialize(
            src: Any?,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement? {
            // src must be a String; any other type fails the cast.
            return JsonPrimitive(src as String)
        }
    }

    /**
     * Reader for untyped JSON trees, registered for Map<String, Any>. Arrays become ArrayList and
     * objects become LinkedTreeMap, and each nested value is read by calling read again.
     */
    class ObjectTypeAdapter : TypeAdapter<Any?>() {
        @JvmField
        val objectAdapter: TypeAdapter<Any?>

        init {
            // This adapter comes from a fresh default Gson and is used only for writing. Output
            // therefore follows default Gson rules, not the settings of the shared instance.
            objectAdapter = Gson().getAdapter(Any::class.java)
        }

        override fun write(writer: JsonWriter, value: Any?) {
            objectAdapter.write(writer, value)
        }

        @Throws(IOException::class)
        override fun read(reader: JsonReader): Any? {
            val token = reader.peek()
            return when (token) {
                JsonToken.BEGIN_ARRAY -> {
                    val list: MutableList<Any?> = ArrayList()
                    reader.beginArray()
                    while (reader.hasNext()) {
                        list.add(read(reader))
                    }
                    reader.endArray()
                    list
                }

                JsonToken.BEGIN_OBJECT -> {
                    // LinkedTreeMap keeps keys in the order they appear in the input; a repeated
                    // key keeps the value read last.
                    val map: MutableMap<String, Any?> = LinkedTreeMap()
                    reader.beginObject()
                    while (reader.hasNext()) {
                        map[reader.nextName()] = read(reader)
                    }
                    reader.endObject()
                    map
                }

                JsonToken.STRING -> reader.nextString()

                JsonToken.NUMBER -> {
                    // A whole number in Long's range comes back as a Long, read from its text so
                    // large ids keep every digit (42 yields 42); any other number as a Double.
                    val text = reader.nextString()
                    val number = text.toDouble()
                    if (number > Long.MAX_VALUE) {
                        return number
                    }
                    // Text such as "1.5" or "1e3" fails toLongOrNull, so the Double value is
                    // returned (1.5 or 1000.0).
                    text.toLongOrNull() ?: number
                }

                JsonToken.BOOLEAN -> reader.nextBoolean()
                JsonToken.NULL -> {
                    reader.nextNull()
                    null
                }

                else -> throw IllegalStateException()
            }
        }
    }

    /**
     * 将空字符串或 "null" 转换为 Integer 的 0
     */
    class IntegerDefault0Adapter :
        JsonSerializer<Any?>, JsonDeserializer<Any?> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Any {
            // For primitives, an empty string or the word "null" gives 0, and "7" falls through to
            // asInt, which gives 7. Objects and arrays throw from asString; that exception is
            // swallowed, and asInt then decides the outcome.
            try {
                val asString = json.asString
                if ("" == asString || "null" == asString) {
                    return 0
                }
            } catch (ignore: Exception) {
            }
            return json.asInt
        }

        override fun serialize(
            src: Any?,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement? {
            // src must be an Int; any other type fails the cast.
            return JsonPrimitive(src as Int)
        }
    }

    class LongDefault0Adapter : JsonSerializer<Any?>,
        JsonDeserializer<Any?> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Any {
            try {
                // Same rule as the Integer adapter, giving 0L; other text such as "12" is parsed
                // by asLong.
                val asString = json.asString
                if ("" == asString || "null" == asString) {
                    return 0L
                }
            } catch (ignore: Exception) {
            }
            return json.asLong
        }

        override fun serialize(
            src: Any?,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            // src must be a Long; any other type fails the cast.
            return JsonPrimitive(src as Long)
        }
    }

    class DoubleDefault0Adapter : JsonSerializer<Any?>,
        JsonDeserializer<Any?> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Any {
            try {
                // Same rule as the Integer adapter, giving 0.0; other text such as "2.5" is parsed
                // by asDouble.
                val asString = json.asString
                if ("" == asString || "null" == asString) {
                    return 0.0
                }
            } catch (ignore: Exception) {
            }
            return json.asDouble
        }

        override fun serialize(
            src: Any?,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement? {
            // src must be a Double; any other type fails the cast.
            return JsonPrimitive(src as Double)
        }
    }
}
