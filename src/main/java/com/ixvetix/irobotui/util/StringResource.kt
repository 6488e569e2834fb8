package com.ixvetix.irobotui.util

/**
 * A string description that is kept as data and turned into display text later.
 */
sealed interface StringResource {
    data class Id(@androidx.annotation.StringRes val id: Int) : StringResource
    /**
     * Arguments are fixed Strings, unlike the List<Any> in IdArgs; as a data class, two values
     * with the same id and arguments compare equal.
     */
    data class Id1(val id: Int, val arg1: String) : StringResource
    /**
     * Like Id1 with a second argument; swapping the arguments gives an unequal value.
     */
    data class Id2(val id: Int, val arg1: String, val arg2: String) : StringResource
    /**
     * Holds literal text rather than a resource id.
     */
    data class Value(val value: String) : StringResource
    /**
     * A data object has one shared instance, so a check with == or is suffices; it never equals
     * any Value.
     */
    data object None : StringResource

    /** String resource looked up by its name. */
    data class IdName(val idName: String) : StringResource

    /** Format string identified by name, with [args]. */
    data class IdNameArgs(val idName: String, val args: List<Any>) : StringResource

    /** Format string identified by name, with one argument. */
    data class IdName1(val idName: String, val arg1: String) : StringResource

    /** Format string identified by name, with two arguments. */
    data class IdName2(val idName: String, val arg1: String, val arg2: String) : StringResource

    /**
     * String resource identified by name, paired with an asset id.
     */
    data class IdNameAndAsset(val idName: String, val assetId: String) : StringResource

    /**
     * Plural resource [id] selected by [count].
     */
    data class PluralId(@androidx.annotation.PluralsRes val id: Int, val count: Int) : StringResource

    /**
     * String resource [id] formatted with [args].
     */
    data class IdArgs(val id: Int, val args: List<Any>) : StringResource

    /** Plural resource [id] selected by [count] and formatted with [args]. */
    data class PluralIdArgs(@androidx.annotation.PluralsRes val id: Int, val count: Int, val args: List<Any>) : StringResource

    /**
     * String resource [id] whose format args are themselves [StringResource]s.
     */
    data class IdArgsCompose(@androidx.annotation.StringRes val id: Int, val args: List<StringResource>) : StringResource

    /**
     * The given [parts] joined with [separator]. Parts may be any [StringResource] variant,
     * including nested [Concat].
     */
    data class Concat(val separator: String, val parts: List<StringResource>) : StringResource

    /**
     * The text of [src] with [transform] applied to it.
     */
    data class Modify(val src: StringResource, val transform: (String) -> String) : StringResource

    /**
     * Placeholder for text that is still loading.
     */
    data object Loading : StringResource

    companion object {
        /** The word "Settings", as literal text. */
        val Settings: StringResource = Value("Settings")

        /** Literal text, as [Value]. */
        operator fun invoke(value: String): StringResource = Value(value)

        /** String resource [id], as [Id]. */
        operator fun invoke(@androidx.annotation.StringRes id: Int): StringResource = Id(id)

        /** String resource [id]; [fallback] is its text in the default language. */
        fun create(@androidx.annotation.StringRes id: Int, @Suppress("UNUSED_PARAMETER") fallback: String): StringResource = Id(id)

        /** Literal text, as [Value]. */
        fun Raw(value: String): StringResource = Value(value)

        /** Literal text, as [Value]. */
        fun fromString(value: String): StringResource = Value(value)

        /** Literal [text]; [description] names what the short text stands for. */
        fun literal(text: String, @Suppress("UNUSED_PARAMETER") description: String): StringResource = Value(text)
    }
}
