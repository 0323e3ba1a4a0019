/*
 * Returns fixed values of several Kotlin types and echoes its query arguments, so the router's
 * handling of nullable, optional and non-null types can be checked over HTTP.
 */
package galmeza.hello

class TypeNullableResource {
    fun intNumberKotlin(): Int = 42

    /**
     * 4,200,000,000 exceeds Int's maximum of 2,147,483,647, so it needs Long.
     */
    fun longNumberKotlin(): Long = 4_200_000_000L

    fun doubleNumberKotlin(): Double = 4.25

    fun floatNumberKotlin(): Float = 1.5f

    fun byteKotlin(): Byte = 7

    fun booleanKotlin(): Boolean = true

    fun stringNullableKotlin(): String? = "nullable"

    fun stringNonNullKotlin(): String = "non-null"

    // An absent value is shown as null.
    fun query(nullable: String?, optionalJ8: java.util.Optional<String>,
              optionalG: com.google.common.base.Optional<String>, nonNull: String): String? =
        "$nullable, ${optionalJ8.orElse(null)}, ${optionalG.orNull()}, $nonNull"

    fun queryNullableCriteria(criteria: Criteria?): Criteria? = criteria

    fun queryCriteria(criteria: Criteria): Criteria = criteria
}
