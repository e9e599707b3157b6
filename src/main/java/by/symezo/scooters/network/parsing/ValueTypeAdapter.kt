/*
 * Converts between JSON primitives and objects whose class implements a generic interface with a
 * single type argument, handling both directions through Gson. Each direction first resolves that
 * type argument through getGenericType. deserialize reads the JSON element as that type and builds
 * the object through a reflective one-argument constructor. serialize casts the source to b0 and
 * wraps its value in a JsonPrimitive. typeOfT must be a raw Class, so a parameterized type fails
 * the cast.
 */
package by.symezo.scooters.network.parsing

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.synevik.library.o5.b0

import java.lang.reflect.Constructor
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ValueTypeAdapter : JsonSerializer<Any>, JsonDeserializer<Any> {

    /**
     * These are boxed class objects, because type arguments obtained by reflection are always
     * reference types, so comparing against Int::class.java would never match.
     */
    companion object {
        @JvmField val stringClass: Class<String> = String::class.java
        @JvmField val characterClass: Class<Char> = Char::class.javaObjectType
        @JvmField val integerClass: Class<Int> = Int::class.javaObjectType
        @JvmField val longClass: Class<Long> = Long::class.javaObjectType
        @JvmField val doubleClass: Class<Double> = Double::class.javaObjectType
        @JvmField val numberClass: Class<Number> = Number::class.java
        @JvmField val booleanClass: Class<Boolean> = Boolean::class.javaObjectType
    }

    // Type argument of the first generic interface the value class implements
    fun getGenericType(type: Class<*>): Class<*> {
        // Only the first implemented interface is inspected. If the class implements no interface,
        // indexing fails. If that interface is not parameterized, or its argument is not a
        // concrete class, the cast throws.
        val genericType: Type = type.genericInterfaces[0]
        return (genericType as ParameterizedType).actualTypeArguments[0] as Class<*>
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Any {
        val type = typeOfT as Class<*>
        val genericType: Class<*> = getGenericType(type)

        // Char is not a branch here, so a Char-typed value can be serialized but reaches the else
        // and throws on deserialization. Gson's as* accessors throw when the element cannot be
        // read as the requested type.
        val argument: Any = when (genericType) {
            stringClass -> json.asString
            integerClass -> json.asInt
            longClass -> json.asLong
            doubleClass -> json.asDouble
            booleanClass -> json.asBoolean
            else -> throw IllegalStateException("Unsupported generic type: $genericType")
        }

        // Falls back to a constructor taking the primitive counterpart (e.g. Integer.TYPE)
        var primitiveAlias: Class<*>? = null
        // A Kotlin constructor taking a non-null Int compiles to an int parameter, so looking it
        // up with Integer.class fails. The fallback reads Integer.TYPE, which is int.class, and
        // retries. String has no TYPE field, so in that case the first NoSuchMethodException is
        // rethrown.
        val constructor: Constructor<*> = try {
            type.getConstructor(genericType)
        } catch (couldNotFindMethodException: NoSuchMethodException) {
            try {
                primitiveAlias = genericType.getField("TYPE").get(null) as Class<*>
            } catch (ex: NoSuchFieldException) {
                // no primitive counterpart; the original exception is rethrown below
            }
            if (primitiveAlias == null) throw couldNotFindMethodException
            type.getConstructor(primitiveAlias)
        }

        // newInstance unboxes the argument when the constructor takes a primitive. The cast throws
        // if the built object is not a b0.
        return constructor.newInstance(argument) as b0<*>
    }

    override fun serialize(src: Any, typeOfT: Type, context: JsonSerializationContext): JsonElement {
        val obj: b0<*> = src as b0<*>
        val type: Class<*> = typeOfT as Class<*>
        val genericType: Class<*> = getGenericType(type)

        return when {
            genericType == stringClass -> JsonPrimitive(obj.value as String)
            // This branch accepts any Number subclass, such as Integer, Long or Double, which is
            // wider than the three numeric types deserialize can read back.
            numberClass.isAssignableFrom(genericType) -> JsonPrimitive(obj.value as Number)
            genericType == booleanClass -> JsonPrimitive(obj.value as Boolean)
            // A Char becomes a one-character JSON string.
            genericType == characterClass -> JsonPrimitive(obj.value as Char)
            else -> throw IllegalStateException("Unsupported generic type: $genericType")
        }
    }
}
