/*
 * Holds either a value or a CustomException, with a non-null error alone marking failure, so
 * fromResult(null) is still a success; resultOr returns the fallback and errorOrNull the error
 * only on failure.
 */
package com.ixvetix.djinni;

public class Result<T> {

    private final T value;
    private final CustomException error;

    private Result(T value, CustomException error) {
        this.value = value;
        this.error = error;
    }

    public T resultOr(T other) {
        return isError() ? other : value;
    }

    public CustomException errorOrNull() {
        return isError() ? error : null;
    }

    public static <T> Result<T> fromResult(T result) {
        return new Result<>(result, null);
    }

    public static <T> Result<T> fromError(CustomException error) {
        return new Result<>(null, error);
    }

    public boolean isError() {
        return error != null;
    }
}
