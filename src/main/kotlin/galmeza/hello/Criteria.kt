/*
 * Single-field value that the test sees built from a criteria query parameter.
 */
package galmeza.hello

data class Criteria(val name: String)
