/*
 * Receives JSON string results and then a completion or an Error; the two constants hold key names
 * for string and boolean results.
 */
package com.ixvetix.core;

public abstract class ObservableUseCaseJsonCallback {
    public static final String JSON_STRING_RESULT_KEY = "stringResult";
    public static final String JSON_BOOLEAN_RESULT_KEY = "boolResult";

    public abstract void onResult(String jsonObject);

    public abstract void onComplete();

    public abstract void onError(Error error);

}
